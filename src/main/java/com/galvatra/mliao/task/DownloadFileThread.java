/*
 * Downloads one URL over HttpURLConnection on its own thread into a directory, writing to a
 * "_temp" file and renaming it to the final name once the transfer ends. Callbacks report start,
 * percent progress, failure and success. They are invoked directly on this thread, not on the main
 * thread. cancel sets a volatile flag that the read loop checks after every read. An exception,
 * unmounted external storage or a failed rename all end in onFail.
 */
package com.galvatra.mliao.task;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 *
 */
public class DownloadFileThread extends Thread {
	private String m_downloadPath = "";// 文件保存路径

	private String m_url = "";// 文件下载路径
	private String m_fileName = "";// 文件名

	/**
	 * Volatile because cancel is called from another thread while run reads the flag. run resets
	 * it to false at the start, so a cancel issued before run begins has no effect.
	 */
	private volatile boolean m_bCancelUpdate = false;
	private DownloadFileCallBack callBack = null;// 下载状态回调函数

	/**
	 *
	 * @param strUrl
	 *            文件下载路径
	 * @param fileName
	 *            需要保存的文件名
	 * @param downPath
	 *            文件保存路径
	 * @param callBack
	 *            回调函数
	 */
	public DownloadFileThread(String strUrl, String fileName, String downPath, DownloadFileCallBack callBack) {
		m_url = strUrl;
		m_fileName = fileName;
		this.callBack = callBack;
		m_downloadPath = downPath;

	}

	@Override
	public void run() {
		try {
			m_bCancelUpdate = false;
			if ((m_url == null || m_url.equals("") || m_fileName == null || m_fileName.equals("")) && callBack != null) {
				callBack.onFail();
				return;
			}

			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// URL: 统一资源定位符
				URL t_url = new URL(m_url);
				// HttpURLConnection:通过HTTP协议请求路径
				HttpURLConnection conn = (HttpURLConnection) t_url.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				if (callBack != null) {
					callBack.onStart();
				}
				conn.connect();
				// 获取文件大小
				long t_length = conn.getContentLength();
				// 创建输入流
				InputStream is = conn.getInputStream();
				File fileDir = new File(m_downloadPath);
				if (!fileDir.exists()) {// 目录不存在时创建
					fileDir.mkdirs();
				}
				String t_path = m_downloadPath + m_fileName;
				final File file = new File(t_path);
				// Any earlier file at the target path is deleted first.
				if (file.exists()) {

					if (file.isFile()) {
						file.delete();
					}

				}

				File downFile = new File(m_downloadPath, m_fileName + "_temp");
				FileOutputStream fos = null;
				try {
				fos = new FileOutputStream(downFile);
				long t_count = 0;
				int t_numRead;
				byte buf[] = new byte[1024];
				// The loop stops at end of stream, once the byte count reaches the reported
				// length, or on cancel; when the length is unknown (-1), only end of stream and
				// cancel can stop it.
				do {
					t_numRead = is.read(buf);
					if (t_numRead > 0) {
						t_count += t_numRead;
						fos.write(buf, 0, t_numRead);
					}

					// Percent is bytes read × 100 / length, so 512000 of 2048000 gives 25; it
					// stays 0 when the length is unknown.
					if (callBack != null) {
						// 设置进度条
						int progress = t_length > 0 ? (int) (t_count * 100l / t_length) : 0;

						callBack.onProcess(progress);
					}

				} while (t_numRead >= 0 && (t_length < 0 || t_count < t_length) && !m_bCancelUpdate);
				} finally {
					// The stream, file and connection are released even when a read fails; the
					// exception then reaches the outer catch and onFail.
					if (fos != null)
						fos.close();
					is.close();
					conn.disconnect();
				}

				File f = new File(m_downloadPath, m_fileName);
				if (downFile.renameTo(f)) {
					// A cancelled download is still renamed, but no callback fires for it.
					if (!m_bCancelUpdate && callBack != null)
						callBack.onSuccess(m_downloadPath + File.separator + m_fileName);
					return;

				} else {
					if (callBack != null)
						callBack.onFail();
					return;
				}
			} else {
				if (callBack != null)
					callBack.onFail();
				return;

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callBack != null)
				callBack.onFail();
			return;

		}

	}

	/**
	 * 取消更新
	 *
	 * @param cancel
	 */
	public void cancel(boolean cancel) {
		m_bCancelUpdate = cancel;
	}

	public interface DownloadFileCallBack {
		/**
		 * 文件开始下载
		 */
		void onStart();

		/**
		 * 下载进度更新
		 * 
		 * @param percent
		 */
		void onProcess(int percent);

		/**
		 * 文件下载失败
		 */
		void onFail();

		/**
		 * 下载完成
		 * 
		 * @param saveFilePath
		 *            保存成功后的文件
		 */
		void onSuccess(String saveFilePath);

	}
}
