/*
 * Builds the rows of a file browser for one directory, currentDir, which starts at the external
 * storage root when storage is mounted and at "/" otherwise. listEntries lists currentDir, splits
 * it into folders and regular files, sorts each group with a Chinese-locale Collator, and returns
 * folders first, then files. Each row is a HashMap holding "file" (the name), "info" (an item
 * count or a formatted size) and "img" (a drawable id). Paths are built by appending a bare name
 * to currentDir, so callers that change currentDir must keep its trailing slash.
 */
package com.alvonor;

import android.os.Environment;

import java.io.File;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 文件列表加载器 - 负责读取目录内容并格式化显示
 */
public final class FileListLoader
{
    // SD 卡根目录路径
    public String storageRoot;
    // 当前浏览目录（初始为 SD 卡根目录）
    public String currentDir;

    public FileListLoader()
    {
        String sdPath = Environment.getExternalStorageDirectory().getPath();
        // The trailing slash lets a bare file name be appended directly to form a full path.
        storageRoot = sdPath + "/";
        // 检查 SD 卡是否可用
        boolean sdcardOk = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // When storage is not mounted, browsing starts at the filesystem root instead.
        if (sdcardOk)
        {
            currentDir = storageRoot;
        }
        else
        {
            currentDir = "/";
        }
    }

    /**
     * 根据文件名获取文件大小并格式化
     * @param fileName 文件名
     * @return 格式化后的文件大小字符串
     */
    private String formatFileSize(String fileName)
    {
        // 前缀：当前目录路径 + 文件名
        String prefix = currentDir + fileName;
        // Every size string starts with these three spaces, e.g. 2048 bytes becomes "   2.00 KB".
        String sizeInfo = "   ";
        File f = new File(prefix);

        // 检查文件是否可读
        if (!f.canRead())
        {
            // An unreadable file shows this text in place of a size.
            return "无权限!";
        }

        // 检查文件大小
        float length = f.length();
        // length is a float, so a 500-byte file prints as "   500.0 byte".
        if (length < 1024)
        {
            sizeInfo = sizeInfo + length + " byte"; // 字节
        }
        else if (length >= 1024 && length < (1024 * 1024))
        {
            // e.g. 1536 bytes gives 1536 / 1024 = 1.5, which "#.00" prints as "   1.50 KB".
            sizeInfo = sizeInfo + (new DecimalFormat("#.00")).format(length / 1024) + " KB"; // KB
        }
        else if (length >= (1024 * 1024))
        {
            // e.g. 3145728 bytes gives "   3.00 MB"; anything larger also stays in MB.
            sizeInfo = sizeInfo + (new DecimalFormat("#.00")).format(length / (1024 * 1024)) + " MB"; // MB
        }
        return sizeInfo;
    }

    /**
     * 获取当前目录下的所有文件列表（文件夹在前，文件在后，均按中文字符排序）
     * @return 文件列表数据
     */
    public final List listEntries()
    {
        int fileCount = 0;
        List fileList = new ArrayList();
        // listFiles returns null for a folder that cannot be read; it then lists as empty.
        File[] entries = new File(currentDir).listFiles();
        if (entries == null)
        {
            entries = new File[0];
        }
        // Only names are kept; full paths are rebuilt from currentDir when the rows are filled.
        List folders = new ArrayList();
        List files = new ArrayList();
        // 按中文规则排序的比较器
        Collator collator = Collator.getInstance(Locale.CHINA);

        // 分类文件和文件夹
        for (int j = 0; j < entries.length; j++)
        {
            // Entries that are neither a directory nor a regular file are left out of the list.
            if (entries[j].isDirectory())
            {
                folders.add(entries[j].getName());
            }
            else if (entries[j].isFile())
            {
                files.add(entries[j].getName());
            }
        }

        // 转换为数组以便排序
        String[] folderArray = new String[folders.size()];
        for (int j = 0; j < folderArray.length; j++)
        {
            folderArray[j] = (String) folders.get(j);
        }
        String[] fileArray = new String[files.size()];
        for (int j = 0; j < fileArray.length; j++)
        {
            fileArray[j] = (String) files.get(j);
        }

        // 按中文字符排序
        Arrays.sort(folderArray, collator);
        // The Collator orders names by Chinese-locale collation rather than by raw char codes; the
        // two groups are sorted apart so that folders stay on top.
        Arrays.sort(fileArray, collator);

        // 先添加文件夹（显示在文件列表最上方）
        for (int j = 0; j < folderArray.length; j++)
        {
            HashMap row = new HashMap();
            row.put("file", folderArray[j]);
            // 获取文件夹内文件数量
            String folderName = folderArray[j];
            File f = new File(currentDir + folderName);
            String itemCount = "";
            // A folder that cannot be read shows this text instead of its entry count.
            if (!f.canRead())
            {
                itemCount = "无权限!";
            }
            else
            {
                // The count includes every child entry, subfolders too, e.g. "12个文件".
                itemCount = itemCount + f.listFiles().length + "个文件";
            }
            row.put("info", itemCount);
            // The drawable id in "img" picks the row icon; below, .txt files and other files get
            // different icons.
            row.put("img", R.drawable.folder);
            fileList.add(row);
        }

        // 添加所有文件
        for (fileCount = 0; fileCount < fileArray.length; fileCount++)
        {
            // The .txt test ignores case, so NOTES.TXT also gets the text icon; both branches fill
            // "info" in the same way.
            if (fileArray[fileCount].toLowerCase().endsWith(".txt"))
            {
                // TXT 文本文件
                HashMap row = new HashMap();
                row.put("file", fileArray[fileCount]);
                row.put("info", formatFileSize(fileArray[fileCount]));
                row.put("img", R.drawable.text_file);
                fileList.add(row);
            }
            else
            {
                // 其他文件类型
                HashMap row = new HashMap();
                row.put("file", fileArray[fileCount]);
                row.put("info", formatFileSize(fileArray[fileCount]));
                row.put("img", R.drawable.ot_file);
                fileList.add(row);
            }
        }
        return fileList;
    }
}
