/*
 * Guides the user to grant usage-access permission. It names this app in a prompt, lists four
 * fixed example entries built from bundled icons, and opens the usage settings page from a button.
 * onCreate sets the prompt and calls initView, which attaches the adapter, wires the button and
 * fills the list from initAppList.
 */
package com.peldevo.scenemodule.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.model.AppInfo;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.adapter.AppinfoAdapter;
import com.peldevo.taskcenter.util.PermissUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 【应用程序使用情况 】
 */
public class PackageUsageAct extends FragmentActivity {

    /**
     * Shared with the adapter. It is filled once in initView and then announced with
     * notifyDataSetChanged.
     */
    List<AppInfo> list= new ArrayList<>();
    AppinfoAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_usage);
        TextView tv_appname= (TextView) findViewById(R.id.tv_appname);
        String appname= AppUtil.getAppName(this);
        // When the app name is empty, the prompt keeps the layout's text.
        if (StringUtilMy.stringAvalable(appname)) {
            tv_appname.setText("请找到" + appname+",并打开权限");
        }
        initView();
    }

    public void initView(){
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recyclerView_appinfo);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(PackageUsageAct.this));
        adapter=new AppinfoAdapter(this,list);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_open_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissUtil.openUSAGE_Setting(PackageUsageAct.this);
                // The screen closes right after the settings page is requested, so going back from
                // settings does not return here.
                finish();
            }
        });


        // Raw local list that shadows the field. this.list below refers to the adapter's list.
        List list = initAppList();

        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the entries in a fixed order. If loading a drawable throws, the entries added before
     * it are still returned, so the result can hold fewer than four.
     */
    public List initAppList() {

        List list =new ArrayList();
        try {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName("便签");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_bianqian);
            appInfo.setAppIcon(drawable);
            list.add(appInfo);


            AppInfo appInfo1 = new AppInfo();
            appInfo1.setAppName("电话");
            Drawable drawable1 = getResources().getDrawable(R.drawable.icon_phone);
            appInfo1.setAppIcon(drawable1);
            list.add(appInfo1);

            AppInfo appInfo2= new AppInfo();
            appInfo2.setAppName("文件管理");
            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_file);
            appInfo2.setAppIcon(drawable2);
            list.add(appInfo2);

            AppInfo appInfo3= new AppInfo();
            appInfo3.setAppName("微信");
            Drawable drawable3 = getResources().getDrawable(R.drawable.icon_wechat);
            appInfo3.setAppIcon(drawable3);
            list.add(appInfo3);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
