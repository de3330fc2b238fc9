/*
 * Shows the report's main screenshot, extra images and extra videos as rows, using a video layout
 * for videos and an image layout for the rest. setItems filters the attachments it is given and
 * redraws the whole list. Every bound row sends taps on itself, its remove button and, for
 * pictures, its edit button to the fragment's onAttachmentClicked, which receives the tapped view
 * and so can tell these taps apart by id. Each video row that is bound overwrites the two video
 * fields.
 */
package com.instabug.bug.view.reporting;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import core.model.CrashAttachment;

import org.drarolin.nca.R;

/**
 * The report's pictures and videos: a picture with its edit and remove buttons, a video with its
 * icon (and the progress shown while it is not ready). {@link #e} and {@link #f_4} are the last
 * video's progress and icon.
 */
public class AttachmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final BaseReportingFragment fragment;
    /**
     * Holds only the filtered attachments, so adapter positions index this list and not the
     * caller's.
     */
    public final List<CrashAttachment> items = new ArrayList<>();
    public ProgressBar e;
    public ImageView f_4;

    public AttachmentsAdapter(BaseReportingFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<CrashAttachment> attachments) {
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        items.clear();
        for (CrashAttachment attachment : attachments) {
            // Any other type is dropped: five attachments with two of another type give three
            // rows.
            if (attachment.type == CrashAttachment.Type.MAIN_SCREENSHOT || attachment.type == CrashAttachment.Type.EXTRA_IMAGE
                    || attachment.type == CrashAttachment.Type.EXTRA_VIDEO) {
                items.add(attachment);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for a video and 0 for anything else; onCreateViewHolder and onBindViewHolder both
        // depend on this mapping.
        return items.get(position).type == CrashAttachment.Type.EXTRA_VIDEO ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.instabug_attachment_video_item : R.layout.instabug_attachment_image_item;
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; views are
        // looked up at bind time instead of being cached here.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CrashAttachment attachment = items.get(position);
        View item = holder.itemView;
        // A single listener serves every target, and the fragment decides what to do from the view
        // it receives.
        View.OnClickListener click = v -> fragment.onAttachmentClicked(v, item, attachment);
        item.findViewById(R.id.instabug_btn_remove_attachment).setOnClickListener(click);
        ((TextView) item.findViewById(R.id.instabug_btn_remove_attachment)).setText(fragment.m(R.string.instabug_str_remove));
        item.setOnClickListener(click);
        if (getItemViewType(position) == 1) {
            // When several video rows are bound, only the last one's views stay in these fields.
            e = item.findViewById(R.id.instabug_attachment_progress);
            f_4 = item.findViewById(R.id.instabug_attachment_video_icon);
        } else {
            ImageView image = item.findViewById(R.id.instabug_img_attachment);
            // The file is decoded again on every bind; if it cannot be read, decodeFile returns
            // null and the image is cleared.
            image.setImageBitmap(BitmapFactory.decodeFile(attachment.localPath));
            item.findViewById(R.id.instabug_btn_image_edit_attachment).setOnClickListener(click);
            ((TextView) item.findViewById(R.id.instabug_btn_image_edit_attachment)).setText(fragment.m(R.string.instabug_str_edit));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
