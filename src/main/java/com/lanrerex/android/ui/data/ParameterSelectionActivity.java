/*
 * Builds a checkbox tree of one dimension's values and turns the checked ones into the stored
 * filter. onCreate seeds the shared checkedIds list from the earlier choice or from the defaults,
 * then asks the presenter for the top level with the root node as parent. Each answer returns
 * through showDataDimensionDcList together with the node it belongs under. That method adds the
 * rows, descends into nested children and requests the children of every other non-leaf value, so
 * the whole tree loads without waiting for taps. Every row's check box edits checkedIds, and
 * confirm copies that list out.
 */
package com.lanrerex.android.ui.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.data.DataCustom;
import com.lanrerex.android.mvp.model.data.DataDimensionAlLModel;
import com.lanrerex.android.mvp.model.data.DataDimensionDcList;
import com.lanrerex.android.mvp.model.data.DataResult;
import com.lanrerex.android.mvp.presenter.data.DataResultPresenter;
import com.lanrerex.android.mvp.view.data.DataResultView;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.ParameterSelctionEvent;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 指标筛选: a checkbox tree of the values of one dimension ("table"), opened from the indicator
 * screen's dimension menu with "table", "idFiled" and "defaultIds". The values chosen before (or
 * the defaults) start checked; "确定" stores the checked ids in MapUtils.mapdataChange under
 * idFiled and posts ParameterSelctionEvent, which makes the indicator screen and its charts query
 * again.
 */
public class ParameterSelectionActivity extends NewBaseActivity implements DataResultView {

    /**
     * Name of the dimension, passed to the presenter on each children request.
     */
    private String table;
    /**
     * Key under which the choice is stored in MapUtils; it is also sent with each children
     * request.
     */
    private String idFiled;
    private String defaultIds;
    private DataResultPresenter dataResultPresenter;
    private AndroidTreeView treeView;
    /**
     * Ids of the checked values, shared by every row's check box listener and written out on
     * confirm.
     */
    private final ArrayList<Integer> checkedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameter_selection);
        table = getIntent().getStringExtra("table");
        idFiled = getIntent().getStringExtra("idFiled");
        defaultIds = getIntent().getStringExtra("defaultIds");

        // A stored list, even an empty one, wins over defaultIds; the defaults apply only when
        // nothing is stored under idFiled.
        ArrayList<Integer> chosen = MapUtils.getMapDataChange(idFiled);
        if (chosen != null) {
            checkedIds.addAll(chosen);
        } else if (!TextUtils.isEmpty(defaultIds)) {
            // For example "3, 7" splits into "3" and " 7", which trim to 3 and 7.
            for (String id : defaultIds.split(",")) {
                checkedIds.add(Integer.parseInt(id.trim()));
            }
        }

        findViewById(R.id.imageview_parameter_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.textview_parameter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty choice is refused, so this screen never stores an empty list.
                if (checkedIds.isEmpty()) {
                    Toast.makeText(ParameterSelectionActivity.this, "请至少选择一项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores a copy, so the stored list is separate from checkedIds.
                MapUtils.putMapDataChange(idFiled, new ArrayList<>(checkedIds));
                EventBus.getDefault().post(new ParameterSelctionEvent(MapUtils.mapdataChange));
                finish();
            }
        });

        // The root node itself has no row; values are added beneath it as answers arrive.
        TreeNode root = TreeNode.root();
        treeView = new AndroidTreeView(this, root);
        ((LinearLayout) findViewById(R.id.layout_parameter_selection)).addView(treeView.getView());
        dataResultPresenter = new DataResultPresenter(this);
        // parentId 0 asks for the top level of the table
        dataResultPresenter.getDataDimensionChildList(table, 0, idFiled, defaultIds, root);
    }

    /**
     * Children come nested in childList; a non-leaf value without them is asked for by its id.
     */
    @Override
    public void showDataDimensionDcList(List<DataDimensionDcList> list, TreeNode parent) {
        // A null answer adds nothing, leaving the parent without children.
        if (list == null) {
            return;
        }
        for (DataDimensionDcList value : list) {
            TreeNode node = new TreeNode(value).setViewHolder(new CheckItemHolder(this));
            treeView.addNode(parent, node);
            // Nested children are added at once by recursion. A value without them that is not
            // marked leaf (isLeaf other than 1) triggers another request, whose answer comes back
            // here with node as parent. Example: A with childList [B], C with isLeaf 0 and D with
            // isLeaf 1 give B under A now, a request for C's children, and nothing for D.
            if (value.getChildList() != null && value.getChildList().size() > 0) {
                showDataDimensionDcList(value.getChildList(), node);
            } else if (value.getIsLeaf() != 1) {
                dataResultPresenter.getDataDimensionChildList(table, value.getId(), idFiled, defaultIds, node);
            }
        }
    }

    /**
     * One value: a check box for choosing it and its name, a tap on which opens or closes its
     * children.
     */
    class CheckItemHolder extends TreeNode.BaseNodeViewHolder<DataDimensionDcList> {

        CheckItemHolder(Context context) {
            super(context);
        }

        @Override
        public View createNodeView(TreeNode node, final DataDimensionDcList value) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            // Indents by nesting depth. Top-level values sit at level 1 and get no extra left
            // padding; at density 2 the base padding is 16 px, so a level-2 row starts 48 px in.
            row.setPadding(padding * 3 * (node.getLevel() - 1), padding, padding, padding);
            CheckBox checkBox = new CheckBox(context);
            // The state is set before the listener is attached, so showing an already checked
            // value does not fire it.
            checkBox.setChecked(checkedIds.contains(value.getId()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The contains check keeps an id from being listed twice.
                    if (isChecked && !checkedIds.contains(value.getId())) {
                        checkedIds.add(value.getId());
                    } else if (!isChecked) {
                        // Boxed so the call removes the value, not the element at that index.
                        checkedIds.remove(Integer.valueOf(value.getId()));
                    }
                }
            });
            TextView name = new TextView(context);
            name.setText(value.getName());
            name.setTextSize(15);
            row.addView(checkBox);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return row;
        }
    }

    @Override
    public void showDataResultList(DataResult result) {

    }

    @Override
    public void showDataDimensionList(DataDimensionAlLModel dataDimensionAlLModel) {

    }

    @Override
    public void showDataCustomList(DataCustom dataCustom) {

    }

    @Override
    public void showAddCustomSuccess(int code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void detach() {

    }
}
