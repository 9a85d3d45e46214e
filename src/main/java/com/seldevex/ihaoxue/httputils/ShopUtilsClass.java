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
		ServerShopHttp aa=new ServerShopHttp();
		String lession = aa.getMyLessonJson(lessionID);
		try {
			HttpDownload downloader = new HttpDownload(lession);
			OpenKeMuDetailParse sss = new OpenKeMuDetailParse();
			List<Exam_LeiBie> data_exam_lei = sss.getKeMu_fen(downloader.getContent());
			 return data_exam_lei;
		} catch (Exception e) {
				e.printStackTrace();
		}
			return null;
	}	
}
