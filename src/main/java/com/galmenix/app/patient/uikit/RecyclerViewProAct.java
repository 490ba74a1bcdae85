/*
 * Base activity for a list screen with a toolbar, status layout, recycler view and bottom button.
 * onCreate sets the layout from getLayoutId, then initViews finds the views and wires item taps
 * and the button to abstract hooks, then initData stores loadData's result in data. Subclasses
 * supply the button text, both click handlers and the data of type D.
 */
package com.galmenix.app.patient.uikit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.android.uikit.satusView.ProgressRelativeLayout;
import com.galmenix.app.athena.R;

public abstract class RecyclerViewProAct<T extends BaseQuickAdapter, D> extends HHBindActivity {
    protected ProgressRelativeLayout statusLayout;
    protected RecyclerView recyclerView;
    protected Toolbar toolbar;
    protected Button bottomButton;
    protected D data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls expect these ids in
        // it.
        setContentView(getLayoutId());
        initViews();
        // Runs after initViews, so loadData can already use the views.
        initData();
    }

    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        statusLayout = findViewById(R.id.status);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item taps are forwarded by adapter position to the abstract onItemClick.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecyclerViewProAct.this.onItemClick(position);
            }
        });
        // The button id comes from QMUI's R class, so the layout must contain a view with that id.
        bottomButton = findViewById(com.qmuiteam.qmui.R.id.bottom);
        bottomButton.setText(getBottomButtonText());
        bottomButton.setOnClickListener(v -> onBottomClick(v));
    }

    private void onBottomClick(View v) {
        onBottomButtonClick();
    }

    protected void initData() {
        data = loadData();
    }

    /**
     * 返回按钮的文本
     */
    protected abstract String getBottomButtonText();

    protected abstract void onBottomButtonClick();

    /**
     * 点击事件
     */
    protected abstract void onItemClick(int position);

    /**
     * 加载数据
     */
    protected abstract D loadData();

    /**
     * 布局ID
     */
    protected int getLayoutId() {
        // The default layout; subclasses may override it, but it must still provide the ids
        // initViews looks up.
        return R.layout.hp_recycler_pro_layout;
    }
}
