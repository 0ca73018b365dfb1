/*
 * Runs image uploads off the main thread and hands the result back through a caller-supplied
 * listener. A lazily created shared instance has two entry points, one posting through
 * HttpRequester.postArray and one through HttpRequester.post. Each stores the listener in a shared
 * field and starts a new AsyncTask. The task copies that field when it is constructed, so the
 * listener it started with receives the doInBackground result on the UI thread in onPostExecute,
 * even if a later upload replaces the field meanwhile.
 */
package com.dallalix.cits.net.uploadimage;

import android.os.AsyncTask;

import com.dallalix.cits.net.network.Request;

/**
 * 上传图片帮助类
 */
public class UpLoadImageHelper {
	/**
	 * Lazily created single instance; getInstance is synchronized so two threads making the first
	 * call cannot each create one.
	 */
	private static UpLoadImageHelper sharedPrefHelper = null;
	/**
	 * Overwritten by each upload call; each task keeps the listener that was set when it was
	 * created.
	 */
	private OnCompleteListener onCompleteListener;

	/**
	 * Receives the object returned by the HttpRequester call, passed through unchanged.
	 */
	public interface OnCompleteListener<T> {
		void onComplete(T resultObject);
	}

	public static synchronized UpLoadImageHelper getInstance() {
		if (sharedPrefHelper == null) {
			sharedPrefHelper = new UpLoadImageHelper();
		}
		return sharedPrefHelper;
	}

	public void upLoadingImageArray(Request request, FormFile formFile,
			OnCompleteListener onCompleteListener) {
		// The field must be set before the task is constructed, because the task's listener field
		// copies it at construction time.
		this.onCompleteListener = onCompleteListener;
		new UploadingImageArrayTask(formFile, request).execute();
	}

	public void upLoadingImage(Request request, FormFile formFile,
			OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
		new UploadingImageTask(formFile, request).execute();
	}

	private class UploadingImageArrayTask extends AsyncTask<String, Integer, Object> {
		/**
		 * Captured when the task is built, so a later upload that overwrites the shared field does
		 * not redirect this task's result.
		 */
		private final OnCompleteListener listener = onCompleteListener;
		private FormFile formFile;
		private Request request;

		public UploadingImageArrayTask(FormFile formFile, Request request) {
			this.formFile = formFile;
			this.request = request;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(String... params) {
			Object postResult = HttpRequester.postArray(request, formFile);
			return postResult;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// With a null listener the upload still runs and its result is dropped.
			if (listener != null) {
				listener.onComplete(result);
			}
		}
	}

	private class UploadingImageTask extends AsyncTask<String, Integer, Object> {
		private final OnCompleteListener listener = onCompleteListener;
		private FormFile formFile;
		private Request request;

		public UploadingImageTask(FormFile formFile, Request request) {
			this.formFile = formFile;
			this.request = request;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(String... params) {
			Object postResult = HttpRequester.post(request, formFile);
			return postResult;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (listener != null) {
				listener.onComplete(result);
			}
		}
	}
}
