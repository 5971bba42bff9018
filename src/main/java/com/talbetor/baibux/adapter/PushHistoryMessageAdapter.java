/*
 * Shows the static DataBean.PushHistoryMessage list as item_push_historymessage rows. The count,
 * the items and the bound values are all read from that shared list at the moment of each call, so
 * changes to it appear only when the list view next queries the adapter. Each row shows its title,
 * reg_time and demo values. A click opens Calc_DrawActivity2, passing the row's push_url and title
 * as key/value pairs.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.Calc_DrawActivity2;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.util.zwqHttpUtil;

import java.util.Map;

/**
 * 首页推送列表适配器
 */
public class PushHistoryMessageAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context mCon;

    public PushHistoryMessageAdapter(Context mCon) {
        this.inflater = LayoutInflater.from(mCon);
        this.mCon = mCon;
    }


    @Override
    public int getCount() {
        return DataBean.PushHistoryMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return DataBean.PushHistoryMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("在生成数据ing");
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_push_historymessage,
                    parent, false);
        }

        RelativeLayout push_rl = (RelativeLayout) convertView.findViewById(R.id.push_rl);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView message = (TextView) convertView.findViewById(R.id.message);

        // Every map must hold non-null title, reg_time, demo and push_url values, or toString
        // throws NullPointerException.
        Map map = DataBean.PushHistoryMessage.get(position);
        final String strtitle = map.get("title").toString();
        String strtime = map.get("reg_time").toString();
        String strmessage = map.get("demo").toString();
        final String push_url = map.get("push_url").toString();
        // A new listener is set on every bind. A recycled row therefore opens the push_url and
        // title of its current position, not those of the row it first showed.
        push_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 带参跳转到内容界面
                zwqHttpUtil.startIntentWithKeyValue2(mCon, Calc_DrawActivity2.class, "push_url", push_url, "title", strtitle);
            }
        });

        title.setText(strtitle);
        time.setText(strtime);
        message.setText(strmessage);
        System.out.println("生成布局结束");
        return convertView;
    }
}
