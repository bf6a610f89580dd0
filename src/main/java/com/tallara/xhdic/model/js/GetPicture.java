/*
 * Callback for a picture load: successed receives the list, and failed receives nothing.
 */
package com.tallara.xhdic.model.js;

import com.tallara.xhdic.service.pic.PictureBean;

import java.util.List;

public interface GetPicture {
	void successed(List<PictureBean> list);
	void failed();
}
