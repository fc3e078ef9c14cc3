package com.galletia.zsread.modules.book;

import com.galletia.zsread.database.dao.IntArgDaoFunction;

import java.util.ArrayList;
import java.util.List;

import lists.ListUtils;

public final class RecentItemsHelper {

    // Moves id to the front, dropping earlier matches, and keeps at most six entries.
    public static ArrayList<Integer> buildRecentList(int id, List existing) {
        // The loop below relies on removeLastItem shrinking the list on each pass.
        ArrayList<Integer> listCopyList = ListUtils.copyList(existing);
        ListUtils.removeMatching(listCopyList, new IntArgDaoFunction(id, 8));
        // Index 0 holds the newest id.
        listCopyList.add(0, Integer.valueOf(id));
        // For example, six existing entries without id become seven after the insert, and one pass
        // trims back to six.
        while (listCopyList.size() > 6) {
            ListUtils.removeLastItem(listCopyList);
        }
        return listCopyList;
    }
}
