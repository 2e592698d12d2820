/*
 * Shows the modules of one category in a two-column grid. The category travels in the fragment
 * arguments. initViews reads it back, asks ModuleConfigLoader for that category's ModuleConfigBean
 * list and attaches a ModuleGridAdapter over it. loadData only asks the adapter to redraw, so it
 * depends on initViews having run first to create gridAdapter.
 */
package com.lz.localgameshuqiang.fragment.XLY;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.fragment.BaseLazyFragmentInner;

import java.util.List;

import unnamed.ModuleConfigLoader;

/**
 * 按分类显示模块列表的Fragment
 */
@SuppressLint("ValidFragment")
public class FragmentCategoryXly extends BaseLazyFragmentInner {

    public String category;
    public RecyclerView moduleList;
    public ModuleGridAdapter gridAdapter;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * category is kept in the arguments too, so that a fragment the system recreates with the
     * no-arg constructor gets it back. It is read once, in initViews, to pick the modules.
     */
    public FragmentCategoryXly(String category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    public FragmentCategoryXly() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_categoryxly;
    }

    @Override
    public void initViews(View rootView) {
        this.moduleList = rootView.findViewById(R.id.rv_module_list);
        this.moduleList.setLayoutManager(new GridLayoutManager(this.activity, 2));
        // The grid's own size does not depend on its content, which lets RecyclerView skip
        // relaying out the list itself when items change.
        this.moduleList.setHasFixedSize(true);
        /*---------------构造数据----------------*/
        this.category = getArguments().getString("category");
        List<ModuleConfigBean> xlyList = ModuleConfigLoader.getCategoryModules(this.activity, this.category);
        this.gridAdapter = new ModuleGridAdapter(this.activity, xlyList);
        this.moduleList.setAdapter(this.gridAdapter);
    }

    @Override
    public void loadData() {
        // Redraws every cell from the list handed to the adapter in initViews; the category is not
        // queried again here.
        gridAdapter.notifyDataSetChanged();
    }
}
