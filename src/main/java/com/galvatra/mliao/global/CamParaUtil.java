package com.galvatra.mliao.global;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CamParaUtil {
	public static Camera.Size getSize(List<Camera.Size> list, int minWidth, Camera.Size defaultSize) {
		if(list == null || list.isEmpty()) {
			return defaultSize;
		}
		
		// Sorts the caller's list in place by ascending width; height is ignored.
		Collections.sort(list, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size lhs, Camera.Size rhs) {
				return lhs.width == rhs.width ? 0 : lhs.width > rhs.width ? 1 : -1;
			}
		});

		int i=0;
		for(Camera.Size s:list) {
			if(s.width > minWidth) break;
			i++;
		}
		
		// Returns the narrowest size wider than minWidth, or the widest size if none is wider. Example:
		// with widths 640, 1280, 1920, a minWidth of 1280 gives 1920 and a minWidth of 2000 also gives 1920.
		return i == list.size() ? list.get(i-1) : list.get(i);
	}

	public static boolean isSupportedFocusMode(List<String> focusList,String findMode){
		for(int i=0;i<focusList.size();i++){
			if (findMode.equals(focusList.get(i))) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSupportedFormats(List<Integer> supportedFormats, int format) {
		for(int i=0;i<supportedFormats.size();i++){
			if (format == supportedFormats.get(i)) {
				return true;
			}
		}
		return false;
	}
}
