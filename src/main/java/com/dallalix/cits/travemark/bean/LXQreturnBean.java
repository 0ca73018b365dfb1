/*
 * Serializable response wrapper whose single responseBody carries an essay summary and the essay's
 * paragraphs. Callers read getResponseBody(), then getEssayInfoVo() for the header data and
 * getParagraphInfo() for the body. Each nested type is a static class whose private fields are
 * reached only through get/set pairs. No field has a default beyond null or 0.
 */
package com.dallalix.cits.travemark.bean;

import java.io.Serializable;
import java.util.List;

public class LXQreturnBean implements Serializable {

	private ResponseBodyEntity responseBody;

	public void setResponseBody(ResponseBodyEntity responseBody) {
		this.responseBody = responseBody;
	}

	/**
	 * Returns null if the response was built without a body.
	 */
	public ResponseBodyEntity getResponseBody() {
		return responseBody;
	}

	/**
	 * Being static, it can be built without a LXQreturnBean instance. Its getters hand back the
	 * stored objects themselves, so a caller who changes the returned list changes this entity's
	 * paragraphs.
	 */
	public static class ResponseBodyEntity {
		private EssayInfoVoEntity essayInfoVo;
		private List<ParagraphInfoEntity> paragraphInfo;

		public void setEssayInfoVo(EssayInfoVoEntity essayInfoVo) {
			this.essayInfoVo = essayInfoVo;
		}

		public void setParagraphInfo(List<ParagraphInfoEntity> paragraphInfo) {
			this.paragraphInfo = paragraphInfo;
		}

		public EssayInfoVoEntity getEssayInfoVo() {
			return essayInfoVo;
		}

		/**
		 * Returns null when the response had no paragraph list, so callers check for null before
		 * iterating.
		 */
		public List<ParagraphInfoEntity> getParagraphInfo() {
			return paragraphInfo;
		}

		/**
		 * Summary of one essay. review_num, sumday, imagenum and likes_num are ints here, so they
		 * read 0 when the response leaves them unset. EssayInfoVo keeps the same counts as
		 * Strings, so copying between the two needs parsing or String.valueOf.
		 */
		public static class EssayInfoVoEntity {
			private int review_num;
			private String add_date;
			private String site;
			private String user_name;
			private String add_user;
			private String photo;
			private String ispublic;
			private String urlkeywords;
			private String urlkeywords_id;

			public String getIspublic() {
				return ispublic;
			}

			public void setIspublic(String ispublic) {
				this.ispublic = ispublic;
			}

			public String getUrlkeywords() {
				return urlkeywords;
			}

			public void setUrlkeywords(String urlkeywords) {
				this.urlkeywords = urlkeywords;
			}

			public String getUrlkeywords_id() {
				return urlkeywords_id;
			}

			public void setUrlkeywords_id(String urlkeywords_id) {
				this.urlkeywords_id = urlkeywords_id;
			}

			private String essay_id;
			private int sumday;
			private int imagenum;
			private int likes_num;
			private String platform;
			/**
			 * pub_date exists here but not on EssayInfoVo, which has add_date only; ResultInfoLs
			 * also carries a pub_date.
			 */
			private String pub_date;

			public void setAdd_date(String add_date) {
				this.add_date = add_date;
			}

			public void setAdd_user(String add_user) {
				this.add_user = add_user;
			}

			public void setEssay_id(String essay_id) {
				this.essay_id = essay_id;
			}

			public void setImagenum(int imagenum) {
				this.imagenum = imagenum;
			}

			public void setLikes_num(int likes_num) {
				this.likes_num = likes_num;
			}

			public void setPhoto(String photo) {
				this.photo = photo;
			}

			public void setPlatform(String platform) {
				this.platform = platform;
			}

			public void setPub_date(String pub_date) {
				this.pub_date = pub_date;
			}

			public void setReview_num(int review_num) {
				this.review_num = review_num;
			}

			public void setSite(String site) {
				this.site = site;
			}

			public void setSumday(int sumday) {
				this.sumday = sumday;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public String getAdd_date() {
				return add_date;
			}

			public String getAdd_user() {
				return add_user;
			}

			public String getEssay_id() {
				return essay_id;
			}

			public int getImagenum() {
				return imagenum;
			}

			public int getLikes_num() {
				return likes_num;
			}

			public String getPhoto() {
				return photo;
			}

			public String getPlatform() {
				return platform;
			}

			public String getPub_date() {
				return pub_date;
			}

			public int getReview_num() {
				return review_num;
			}

			public String getSite() {
				return site;
			}

			public int getSumday() {
				return sumday;
			}

			public String getUser_name() {
				return user_name;
			}
		}

		/**
		 * One paragraph of the essay. Every field is a String, priority and image sizes included,
		 * so ordering paragraphs by priority or sizing images needs parsing first. A value missing
		 * from the response stays null rather than 0.
		 */
		public static class ParagraphInfoEntity {
			private String del_flag;
			private String essay_id;
			private String imagepath;
			private String paragraph_id;
			private String priority;
			private String text;
			private String imageheigth;
			private String imagewidth;

			public String getImageheigth() {
				return imageheigth;
			}

			public void setImageheigth(String imageheigth) {
				this.imageheigth = imageheigth;
			}

			public String getImagewidth() {
				return imagewidth;
			}

			public void setImagewidth(String imagewidth) {
				this.imagewidth = imagewidth;
			}

			public void setDel_flag(String del_flag) {
				this.del_flag = del_flag;
			}

			public void setEssay_id(String essay_id) {
				this.essay_id = essay_id;
			}

			public void setImagepath(String imagepath) {
				this.imagepath = imagepath;
			}

			public void setParagraph_id(String paragraph_id) {
				this.paragraph_id = paragraph_id;
			}

			public void setPriority(String priority) {
				this.priority = priority;
			}

			public void setText(String text) {
				this.text = text;
			}

			public String getDel_flag() {
				return del_flag;
			}

			public String getEssay_id() {
				return essay_id;
			}

			public String getImagepath() {
				return imagepath;
			}

			public String getParagraph_id() {
				return paragraph_id;
			}

			public String getPriority() {
				return priority;
			}

			public String getText() {
				return text;
			}
		}
	}
}
