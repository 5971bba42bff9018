/*
 * Lists a user's courses as item_my_info rows and, when a row is clicked, loads that course on a
 * background thread while a LoadingDialog is shown. onItemClick stores the row's lesson id in
 * select_lessonid, shows the dialog, and starts LoadingThread for block type "1" or LoadingThread2
 * for "2". Each thread passes select_lessonid and mHandler to an HTTP helper. mHandler dismisses
 * the dialog on message 1 or 2. The class of the host Context decides whether the money column is
 * hidden or filled.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.Course;
import com.talbetor.baibux.userinfo.activity.BuyActivity;
import com.talbetor.baibux.userinfo.activity.CollectionActivity;
import com.talbetor.baibux.userinfo.activity.ShareActivity;
import com.talbetor.baibux.userinfo.activity.StudyRecordActivity;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * 我的个人信息下列表对应类型的适配器
 */

public class MyInfoAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private ArrayList<Course> list;
    private Context context;
    private LayoutInflater mLayoutInflater;

    private TextView money;

    private Handler mHandler;
    private LoadingDialog dialog;

    private RelativeLayout studyRelayout;
    private TextView blockname;
    private TextView blocktype;
    private TextView regtime;
    private TextView title;
    private String lessonid;
    private String select_lessonid;
    public MyInfoAdapter(Context context, ArrayList<Course> list, LoadingDialog dialog) {
        this.dialog = dialog;
        this.context = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
        // The Handler is built without a Looper argument, so it posts to the looper of the thread
        // running this constructor. The adapter must therefore be created on a thread that has a
        // looper, such as the main thread, for the loading threads' messages to reach the UI.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d(">>>>>Mhandler", "开始handleMessage");
                switch (msg.what) {
                    // Message 1 first finishes the VideoActivity held in its static instance, if
                    // there is one, and then dismisses the dialog. Message 2 only dismisses it.
                    // Any other code leaves the dialog showing.
                    case 1: {
                        if (VideoActivity.instance != null) {
                            VideoActivity.instance.finish();
                        }

                        System.out.println("将要跳转到新的videoActivity里");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Log.d(">>>>>Mhandler", "LoadActivity关闭");
                    }
                    break;
                    case 2: {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    }
                }
            }
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_my_info, parent,
                    false);
        }

        // These views are instance fields, so after each call they point only at the views of the
        // last row that was bound.
        studyRelayout = (RelativeLayout) convertView.findViewById(R.id.studyRelayout);
        blockname = (TextView) convertView.findViewById(R.id.block_name);
        blocktype = (TextView) convertView.findViewById(R.id.block_type);
        regtime = (TextView) convertView.findViewById(R.id.reg_time);
        title = (TextView) convertView.findViewById(R.id.title);

        //TODO 注意在收藏列表中没有money.隐藏一下
        money = (TextView) convertView.findViewById(R.id.money);

        // The check compares exact classes, so a subclass of these activities keeps the money view
        // visible. The Context is fixed for the adapter's lifetime, so a recycled row hidden here
        // never needs to be shown again.
        if (context.getClass().equals(CollectionActivity.class) || context.getClass().equals(StudyRecordActivity.class) || context.getClass().equals(ShareActivity.class)) {
            money.setVisibility(View.GONE);
        }
        lessonid = list.get(position).getLesson_id();

        blockname.setText(list.get(position).getBlock_name());
        regtime.setText(list.get(position).getReg_time());
        title.setText(list.get(position).getTitle());

        //只有购买记录有这个
        if (context.getClass().equals(BuyActivity.class)) {
            money.setText(list.get(position).getMoney());
        }

        return convertView;
    }

    // 状态记录点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Written here on the UI thread and read in the loading thread's run. Thread.start
        // happens-before the new thread's actions, so the started thread sees this value.
        select_lessonid = list.get(position).getLesson_id();
        System.out.println("index adapter position ->" + position);
        System.out.println("index lesson_id ->" + select_lessonid);
        // A switch on a String throws NullPointerException when getBlock_type returns null. Any
        // type other than "1" or "2" does nothing, and the dialog stays hidden.
        switch (list.get(position).getBlock_type()) {
            case "1":
                dialog.show();
                new LoadingThread(context).start();
                break;
            case "2":
                dialog.show();
                new LoadingThread2(context).start();
                break;
            default:
                break;
        }
    }

    /**
     * 加载课程数据,结果通过 mHandler 返回
     */
    private class LoadingThread extends Thread {
        private Context activity;

        public LoadingThread(Context act) {
            Log.d(">>>>>LoadingThread", "构造方法");
            this.activity = act;
        }

        @Override
        public void run() {
            Log.d(">>>>>LoadingThread", "传递message");
            // Runs off the UI thread. The dialog is dismissed only if LessonHttpUtil sends message
            // 1 or 2 to mHandler.
            LessonHttpUtil.getLessonWithData2(context,
                    select_lessonid,0, mHandler);
        }

    }

    /**
     * 加载例题数据,结果通过 mHandler 返回
     */
    private class LoadingThread2 extends Thread {
        private Context activity;

        public LoadingThread2(Context act) {
            Log.d(">>>>>LoadingThread", "构造方法");
            this.activity = act;
        }

        @Override
        public void run() {
            Log.d(">>>>>LoadingThread", "传递message");
            // Follows the same pattern as LoadingThread, but fetches example data through
            // HttpUtil.getExampleInfoData and reports back through the same mHandler codes.
            HttpUtil.getExampleInfoData(context,
                    select_lessonid, mHandler);
        }

    }
}
