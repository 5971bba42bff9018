package com.talbetor.baibux.listener;

import android.view.View;
import android.widget.AdapterView;

import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.zwqDataBean;

/**
 * Looks up the tapped row's "video_url" in the shared zwqDataBean.Lesson_Sub list.
 */
public class zwqListviewItemListener implements AdapterView.OnItemClickListener {

	private VideoActivity videoactivity;

	public zwqListviewItemListener(VideoActivity videoactivity) {
		this.videoactivity = videoactivity;
	}

	/**
	 * parent : the ListView; view : the clicked child view; position : the
	 * item's position in the adapter; id : the row id of the item
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("parent ->" + parent + " view ->" + view
				+ " position ->" + position + " id ->" + id);
		System.out.println("size ->" + zwqDataBean.Lesson_Sub.size());
		System.out.println("position -> "+position+"");
		// Needs Lesson_Sub to be in step with the adapter; a shorter list throws
		// IndexOutOfBoundsException.
		String video_url = zwqDataBean.Lesson_Sub.get(position).get("video_url");
		System.out.println("video_url ->" + video_url);
	}
}
