/*
 * Reacts to one chat row's attachment download. On success it moves work to the main thread, where
 * ThumbnailUpdater hides the row's progress bar, shows its media icon, loads the downloaded file
 * as the thumbnail, and makes the thumbnail open that file through the adapter's listener. On
 * error it only logs, leaving the row as it was.
 */
package app.lanvalin.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.assets.AssetDownloader;
import app.common.BitmapLoader;
import logging.Logger2;
import app.task.TaskRunner;
import core.model.Attachment;

public class AssetDownloadCallback implements AssetDownloader.AssetDownloadListener
{
	public final ChatAdapter chatAdapter;
	public final ChatAdapter.ViewHolder viewHolder;
	
	public AssetDownloadCallback(ChatAdapter chatAdapter, ChatAdapter.ViewHolder viewHolder)
	{
		this.chatAdapter = chatAdapter;
		this.viewHolder = viewHolder;
	}
	
	@Override
	public void onDownloaded(Attachment attachment)
	{
		Logger2.verbose("MessagesListAdapter", "Asset Entity downloaded: " + attachment.file.getPath());
		// Posted to the main thread because the runnable changes views.
		TaskRunner.runOnMainThread(new ThumbnailUpdater(attachment));
	}
	
	@Override
	public void onError(Throwable t)
	{
		Logger2.logException("MessagesListAdapter", "Asset Entity downloading" + " got error", t);
		
	}
	
	private class ThumbnailUpdater implements Runnable
	{
		Attachment attachment;
		
		ThumbnailUpdater(Attachment attachment)
		{
			this.attachment = attachment;
		}
		
		@Override
		public void run()
		{
			// Each view is checked separately, so a holder missing one of them still gets the
			// others updated.
			if (viewHolder.progressBar != null)
			{
				viewHolder.progressBar.setVisibility(View.GONE);
			}
			if (viewHolder.mediaIcon != null)
			{
				viewHolder.mediaIcon.setVisibility(View.VISIBLE);
			}
			
			// A null bitmap leaves the thumbnail image unchanged, but the click listener below is
			// still attached.
			Bitmap assetEntitiyThumb = BitmapLoader.loadBitmap(attachment.file.getPath());
			if (assetEntitiyThumb != null && viewHolder.thumbnailView != null)
			{
				viewHolder.thumbnailView.setImageBitmap(assetEntitiyThumb);
			}
			if (viewHolder.thumbnailContainer != null)
			{
				viewHolder.thumbnailContainer.setOnClickListener(new ThumbnailClickListener());
			}
		}
		
		private class ThumbnailClickListener implements View.OnClickListener
		{
			@Override
			public void onClick(View view)
			{
				((ChatActionHandler) chatAdapter.listener).openContent(attachment.file.getPath());
			}
		}
	}
}
