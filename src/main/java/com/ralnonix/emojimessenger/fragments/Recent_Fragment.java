package com.ralnonix.emojimessenger.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.emojimessenger.R;
import com.ralnonix.emojimessenger.adapters.RecentAdapter;
import com.ralnonix.emojimessenger.utilities.DataClass;
import com.ralnonix.emojimessenger.utilities.Supporter;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists recently opened categories, rebuilt on every resume so items saved by other tabs appear
 * when this tab returns.
 */
public class Recent_Fragment extends Fragment {
    View view;
    Context context;
    List<DataClass> lstData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // This tab builds nothing in onCreateView. All list work happens in onResume.
        context = container.getContext();
        return view;
    }

    @Override
    public void onResume() {
        // The list is refilled before super.onResume, so the adapter is replaced each time the
        // fragment becomes visible.
        fillListData();
        super.onResume();
    }

    //func use to get categories data and set them to list as defined in DataClass.
    private void fillListData() {

        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.recentSharedPrefference));
        //If there is already a list of data (categories) stored in shared preferences then get this list from shared preferences
        if (json != null) {
            lstData = Supporter.fromJson(json);
        }
        // The stored order is reversed for display, so the last saved entry shows first.
        Collections.reverse(lstData);

        initRecyclerViewAdapter();

    }

    //Init recycler view to handel category item view
    private void initRecyclerViewAdapter() {
        RecyclerView recyclerView =  view.findViewById(R.id.myRecyclerview);
        // A new adapter is created on each call instead of the old one being updated.
        RecentAdapter mAdapter = new RecentAdapter(lstData, context);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);//this recycler view manager used to control items in recycler view and their layout
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }
}
