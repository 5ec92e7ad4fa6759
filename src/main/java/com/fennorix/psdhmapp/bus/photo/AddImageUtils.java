/*
 * Static helpers for uploading image files with the user's id and token, naming temporary image
 * files, and deleting them. Temp files are named <app tmp dir>/<current millis>.psdtmp. Paths
 * registered with addTempPath go into a static list, and clearTempImage deletes those plus every
 * .psdtmp file in the tmp directory on a background thread. Delete failures are ignored
 * throughout.
 */
package com.fennorix.psdhmapp.bus.photo;

import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.FileUploadClient;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.psdhmapp.service.ResBox;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class AddImageUtils {
	private static List<String> tempPaths=new ArrayList<String>();
	/**
	 * Both upload variants send the same userId and token params and differ only in the target
	 * URL; the true flag and the path varargs go to FileUploadClient unchanged.
	 */
	public static void upload(FastHttpResponseHandler fastHttpResponseHandler,
			String... path) {
		RequestParams params = new RequestParams();
		params.put("userId", Token.getUserId());
		params.put("token", Token.getTokenJson());
		Log.d("aaaa", ResBox.getFileService()+"/file/upload.se");
		FileUploadClient.uploadFile(ResBox.getFileService()+"/file/upload.se", params, true,
				fastHttpResponseHandler, path);
	}
	public static void uploadpsd(FastHttpResponseHandler fastHttpResponseHandler,
			String... path) {
		RequestParams params = new RequestParams();
		params.put("userId", Token.getUserId());
		params.put("token", Token.getTokenJson());
		FileUploadClient.uploadFile(ResBox.uploadPictoService(), params, true,
				fastHttpResponseHandler, path);
	}
	//清除临时文件
	public static void clearTempImage(){
		new AsyncTask<Void,Void,Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				// The registered list is not emptied after deleting, so its entries are tried
				// again on the next call.
				deleteTemp(tempPaths);
		        String path = ABFileUtil.getAppTmpPath();
		        File file=new File(path);
		        // File.list returns null for a missing or unreadable directory; the null check
		        // below covers the case where creating it fails.
		        if (!file.exists()) {
		            file.mkdirs();
		        }
		        String[] array = file.list(new FilenameFilter() {
		            @Override
		            public boolean accept(File dir, String filename) {
		                if (filename.endsWith(".psdtmp")) {
		                    return true;
		                }
		                return false;
		            }
		        });
		        if(array!=null&&array.length>0){
		        	String temp = ABFileUtil.getAppTmpPath();
		        	 List<String> list=new ArrayList<String>();
		        	for(String s:array){
		        		list.add(temp+"/"+s);
		        	}
		        	deleteTemp(list);
		        }
				return null;
			}
			
		}.execute();
	}
	
	public static String getTempImagePath(){
		// The .psdtmp suffix is what clearTempImage matches when it sweeps the directory.
		String name = ABFileUtil.getAppTmpPath()+"/"+System.currentTimeMillis()+".psdtmp";
		return name;
	}
	public static void addTempPath(String path){
		if(tempPaths==null)tempPaths=new ArrayList<String>();
		tempPaths.add(path);
	}

	private static void deleteTemp(List<String> list){
		if(list!=null)
			for(String s:list){
				try{new File(s).delete();}catch (Exception e) {}
			}
	}
	
	public static void clearTempFile(String path){
		if(!StringUtil.isEmpty(path)){
			try{new File(path).delete();}catch (Exception e) {}
		}
	}
}
