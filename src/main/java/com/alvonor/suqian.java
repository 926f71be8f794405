/*
 * Bookmark list screen. loadBookmarks parses the "suqian" preference string written by read_txt,
 * with one entry per line and fields split on "&&". It fills four parallel lists (paths, names,
 * times, positions) that share one index, and shows each entry's name and time in the ListView.
 * The list, the open button and the delete button each get a listener built with this activity.
 */
package com.alvonor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class suqian extends Activity
{
    // 书签列表 Activity

    List paths = null; // 所有文件路径

    List names = null; // 文件名

    List times = null; // 保存时间

    List positions = null; // 保存位置

    private SharedPreferences prefs = null;

    SharedPreferences.Editor prefsEditor = null;

    private ListView listView = null;

    private Button openButton = null; // 打开书签

    private Button deleteButton = null; // 删除

    int selectedIndex = 0;

    /**
     * 构建列表适配器数据
     */
    private List buildAdapterData()
    {
        List listData = new ArrayList();
        // Row i of the adapter matches index i of every list.
        int size = paths.size();
        for (int i = 0; i < size; i++)
        {
            Map map = new HashMap();
            map.put("file_name", names.get(i));
            map.put("time", times.get(i));
            listData.add(map);
        }
        return listData;
    }

    /**
     * 加载所有书签数据
     */
    final void loadBookmarks()
    {
        // An empty string means there are no bookmarks; the list is then shown empty.
        String storedData = prefs.getString("suqian", "");
        if (!storedData.equals(""))
        {
            // Each entry ends in "\n", and split drops the trailing empty piece, so n bookmarks
            // give n entries.
            String[] entries = storedData.split("\n");
            for (int i = 0; i < entries.length; i++)
            {
                String[] parts = entries[i].split("&&");
                paths.add(parts[0]); // 文件路径
                int lastSlash = parts[0].substring(0, parts[0].length() - 1).lastIndexOf("/");
                String fileName = parts[0].substring(lastSlash + 1, parts[0].length() - 1);
                names.add(fileName);
                // Fields 1 and 2 are the time text and the saved offset, both kept as strings.
                times.add(parts[1]); // 保存时间
                positions.add(parts[2]); // 保存位置
            }
        }
        // The keys "file_name" and "time" map to the two TextViews of each row.
        listView.setAdapter(new SimpleAdapter(this, buildAdapterData(), R.layout.suqian_list, new String[]
            {
                    "file_name", "time"
            }, new int[]
            {
                    R.id.suqian_list_name, R.id.suqian_list_time
            }));
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The lists start empty here; loadBookmarks appends to them without clearing.
        paths = new ArrayList();
        names = new ArrayList();
        times = new ArrayList();
        positions = new ArrayList();
        setContentView(R.layout.suqian);

        // 书签列表
        listView = (ListView) this.findViewById(R.id.suqian_listview);
        listView.setOnItemClickListener(new BookItemClickListener(this));

        // 打开书签按钮
        openButton = (Button) this.findViewById(R.id.suqian_btn1);
        openButton.setOnClickListener(new OpenBookListener(this));

        // 删除按钮
        deleteButton = (Button) this.findViewById(R.id.suqian_btn2);
        deleteButton.setOnClickListener(new DeleteBookListener(this));

        // 初始化 SharedPreferences
        prefs = getSharedPreferences("suqian", MODE_PRIVATE);
        // prefs must be set before loadBookmarks reads it; this is the same preferences file that
        // read_txt appends bookmarks to.
        prefsEditor = prefs.edit();

        // 加载所有书签
        loadBookmarks();
    }
}
