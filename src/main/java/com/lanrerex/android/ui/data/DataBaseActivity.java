/*
 * Lets the user browse a database's structure tree and open a leaf's detail screen. onCreate reads
 * the database name, the chnids id and a uid from the launching intent, and initPresenter asks
 * DataStructurePresenter for the top level under chnids. Each answer returns through
 * showDataStructureList with the parent node it was requested for, or null for the top level.
 * Every non-leaf entry triggers another request for its own children, so the tree fills in level
 * by level. Opening DataStructureDetailActivity, whether for an empty database or a clicked leaf,
 * first clears MapUtils.mapdata and sets MapUtils.isChange.
 */
package com.lanrerex.android.ui.data;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.mvp.model.data.DataStructure;
import com.lanrerex.android.mvp.model.data.DataStructureChildren;
import com.lanrerex.android.mvp.presenter.data.DataStructurePresenter;
import com.lanrerex.android.mvp.view.data.DataStructureView;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.ProgressUtilArtical;
import com.lanrerex.android.view.customview.holder.IconTreeItemHolder;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.List;

public class DataBaseActivity extends NewBaseActivity implements DataStructureView{
	
	
	@BindView(R.id.tv_action)TextView mTextViewTvAction;
	@BindView(R.id.imagv_back)ImageView mImagViewBack;
	TreeNode nodemore,first,node1;
	IconTreeItemHolder.IconTreeItem nodeItem,nodeItem1;
	private DataStructurePresenter dataStructurePresenter;
	private ProgressUtilArtical progressUtilArtical;
	/**
	 * Database name from the intent, passed on as dataSecondName to every detail screen.
	 */
	private String dataSecondName;
	private String chnids,uid;
	private LinearLayout layout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_base);
		ButterKnife.bind(this);
		progressUtilArtical=new ProgressUtilArtical();
		layout= findViewById(R.id.layout);
		mTextViewTvAction.setText("数据");
		dataSecondName=getIntent().getStringExtra("databasename");
		chnids = getIntent().getStringExtra("chnids");
		uid = getIntent().getStringExtra("uid");
		mImagViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initPresenter();
	}

	private void initPresenter() {
		dataStructurePresenter = new DataStructurePresenter(this);
		Log.e("chnids-->",""+chnids);
		// The progress indicator stays up until a response reaches showDataStructureList.
		progressUtilArtical.ShowProgress(this,true,true);
		// chnids must be a decimal integer string, or parseInt throws NumberFormatException; the
		// null parent marks this as the top-level request.
		dataStructurePresenter.getDataStructureList(Integer.parseInt(chnids),0,null);
	}

	@Override
	public void showLoading() {
		
	}
	@Override
	public void showDataStructureList(List<DataStructure> lists,TreeNode treeparent) {
		//添加 1st 层
		// Only an empty top level means a database without a tree; an empty deeper level adds
		// nothing to the tree being browsed.
		if (treeparent==null&&(lists==null||lists.size()==0)){
			// With no tree, the database itself opens as the detail screen, using chnids as its
			// id, and this screen closes.
			Intent intent=new Intent();
			intent.setClass(this,DataStructureDetailActivity.class);
			intent.putExtra("dataSecondName", dataSecondName);
			intent.putExtra("currentName",dataSecondName);
			intent.putExtra("id", chnids);
			intent.putExtra("type", 0);
			if (MapUtils.mapdata!=null){
				MapUtils.mapdata.clear();
			}
			MapUtils.isChange=true;
			startActivity(intent);
			progressUtilArtical.ShowProgress(this,false,true);
			finish();
		}else if (lists!=null){
			TreeNode root = TreeNode.root();
			for (DataStructure dataStructure:lists) {
				// Each entry becomes a node whose item carries the structure's name, id and leaf
				// flag, which initMoreData and the click listener read back.
				first = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_laptop, dataStructure.getStructureName(), dataStructure.getStructureId(), dataStructure.getIsLeaf(),false,0)).setViewHolder(new IconTreeItemHolder(this,0,""));
				if (treeparent==null){
					root.addChild(first);
					dataStructure.setGoToDetailName(dataStructure.getStructureName());
				}else {
					//next level
					treeparent.addChildren(first);
					IconTreeItemHolder.IconTreeItem iconTreeItem =(IconTreeItemHolder.IconTreeItem) treeparent.getValue();
					// The detail name is the parent node's text, then ">", then this name, so
					// child B of node A gets "A>B"; the parent's text is its own structure name,
					// not its full path.
					String name=iconTreeItem.text+">"+dataStructure.getStructureName();
					dataStructure.setGoToDetailName(name);
				}
				//Not leaf node
				if(dataStructure.getIsLeaf()!=1){

					// Requests this node's children; their response comes back with this node as
					// treeparent.
					initMoreData(first);
				}
			}
			// Deeper levels were added under their parent node, which is already in the tree.
			if (treeparent==null) initTreeView(root);
			if (progressUtilArtical!=null){
				progressUtilArtical.ShowProgress(this,false,true);
			}
		}


	}


	private void initMoreData(TreeNode node){
		if (dataStructurePresenter!=null){
			IconTreeItemHolder.IconTreeItem iconTreeItem =(IconTreeItemHolder.IconTreeItem)node.getValue();
			int structureId=iconTreeItem.id;

			dataStructurePresenter.getDataStructureList(structureId,0,node);
		}
	}
	@Override
	public void showDataStructureListMore(List<DataStructureChildren> lists) {
	}
	@Override
	public void dismissLoading() {
		
	}
	
	@Override
	public void detach() {
		
	}
	/**
	 * Builds the tree view over the top-level root, with nodeClickListener on every node, and adds
	 * it to the layout.
	 */
	public void initTreeView(TreeNode root) {
		AndroidTreeView tView = new AndroidTreeView(this, root);
		tView.setDefaultAnimation(true);
		tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
		tView.setDefaultViewHolder(IconTreeItemHolder.class);
		tView.setDefaultNodeClickListener(nodeClickListener);
		layout.addView(tView.getView());
	}
	private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
		@Override
		public void onClick(TreeNode node, Object value) {
			IconTreeItemHolder.IconTreeItem nodeItem = (IconTreeItemHolder.IconTreeItem) value;
			// Clicks on non-leaf nodes do nothing here.
			if (nodeItem.isleaf==1){ //是leafnode
				Intent intent=new Intent();
				intent.setClass(DataBaseActivity.this,DataStructureDetailActivity.class);
				intent.putExtra("dataSecondName", dataSecondName);
				if (node.getParent()!=null) {
					IconTreeItemHolder.IconTreeItem iconTreeItem = (IconTreeItemHolder.IconTreeItem) node.getParent().getValue();
					// An empty parent name is sent when the parent node carries no value.
					intent.putExtra("parentName",iconTreeItem==null?"":iconTreeItem.text); //Parent
				}
				if (MapUtils.mapdata!=null) {
					MapUtils.mapdata.clear();
				}
				MapUtils.isChange=true;
				intent.putExtra("currentName",nodeItem.text); //CurrentName
				// The id travels as a string, as chnids does in the empty-database case.
				intent.putExtra("id", ""+nodeItem.id);//id
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		}
	};

}
