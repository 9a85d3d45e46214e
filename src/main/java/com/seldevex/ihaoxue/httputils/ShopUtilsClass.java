/*
 * Fetches the exercise categories for a lesson. ServerShopHttp turns the lesson id into a string,
 * HttpDownload is built from that string to fetch content, and OpenKeMuDetailParse converts the
 * content into Exam_LeiBie objects.
 */
package com.seldevex.ihaoxue.httputils;

import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.Exam_LeiBie;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.ServerShopHttp;

import java.util.ArrayList;
import java.util.List;

public class ShopUtilsClass {

//----------------------------------课目习题信息-----------------------------------------
	public List<Exam_LeiBie> getExam_LeiBies(int lessionID){
		List<Exam_LeiBie> exam_LeiBies=new ArrayList<Exam_LeiBie>();	
		ServerShopHttp shopHttp=new ServerShopHttp();
		String lession = shopHttp.getMyLessonJson(lessionID);
		// Any exception from downloading or parsing is printed and the method returns null, so
		// callers must handle null as well as whatever the parser itself returns.
		try {
			HttpDownload downloader = new HttpDownload(lession);
			OpenKeMuDetailParse parser = new OpenKeMuDetailParse();
			 return parser.getKeMu_fen(downloader.getContent());
		} catch (Exception e) {
				e.printStackTrace();
		}
			return null;
	}	
}
