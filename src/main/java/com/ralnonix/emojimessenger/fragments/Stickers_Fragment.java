/*
 * Lists sticker packs built once from a folder-name array and a single file-names string, with no
 * cache, purchase or download checks. A tap launches EmojiActivity with the pack's temp images and
 * folder name as extras and records the pack as recent. A long press always opens the add/share
 * dialog.
 */
package com.ralnonix.emojimessenger.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.activities.EmojiActivity;
import com.ralnonix.emojimessenger.activities.RecyclerItemClickListener;
import com.ralnonix.emojimessenger.adapters.StickersAdapter;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;
import com.ralnonix.emojimessenger.utilities.SweetDialogs;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Stickers_Fragment extends Fragment {

    /**
     * Used to find the RecyclerView; inside the handlers a parameter of the same name hides it.
     */
    View view;
    RecyclerView recyclerView;
    Context context;
    /**
     * Built once in onCreateView and never reloaded, so touch positions always index this list.
     */
    List<DataClass> lstData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // A null container would fail here, and context is needed before the resources are read.
        context = container.getContext();
        String[] folderNames = context.getResources().getStringArray(R.array.stickers_FolderNames);
        String fileNames = context.getResources().getString(R.string.stickers_FileNames);
        lstData = DataClass.displayData(context, fileNames, folderNames);
        initRecyclerViewAdapter();
        return view;
    }

    private void initRecyclerViewAdapter() {
        recyclerView = view.findViewById(R.id.myRecyclerview);
        // Holds only the list; unlike the pack grids, no context is passed.
        StickersAdapter mAdapter = new StickersAdapter(lstData);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The extras keys stickerList and emojiTitle carry the pack's temp images and
                // folder name.
                Intent mIntent = new Intent(context, EmojiActivity.class);
                mIntent.putExtra("stickerList", lstData.get(position).getTempImages());
                mIntent.putExtra("emojiTitle", lstData.get(position).getFolderName());
                startActivity(mIntent);
                // The pack is recorded as recent after the launch request, with no check on
                // whether it has content.
                Supporter.saveToRecentActivity(context, lstData.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // No purchase or download-state check; every sticker pack gets the add/share
                // dialog.
                SweetDialogs.getInstance().addshareSweetDialog(context, lstData.get(position));
            }
        }));
    }
}
