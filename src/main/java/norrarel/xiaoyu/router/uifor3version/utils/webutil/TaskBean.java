/*
 * Holds one task entry for display, filled from one of several server payload shapes: a key-value
 * map, or a JSONObject whose layout is chosen by a type code. The map constructor also decodes
 * nested JSON strings for sub-tasks and thumbnails. The JSON constructors either map fields
 * directly or go through the two-argument constructor, which dispatches to one private convert
 * method per layout. Each path sets mType, which callers read through getType to tell layouts
 * apart, and fields a layout does not read keep their initial values. The list getters hand out
 * the bean's own lists rather than copies.
 */
package norrarel.xiaoyu.router.uifor3version.utils.webutil;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.uifor3version.model.OfficeApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskBean implements Serializable{

	/**
	 * Filled only by the office JSON layouts, one OfficeApi per object in the api array; every
	 * other layout leaves it empty.
	 */
	private List<OfficeApi> api = new ArrayList<>();
	private String name;
	private int id;
	private String url;
	private String android_url;
	private String logo;
	private String description;
	private String pack_name;
	/**
	 * Read from score in the office and DR layouts, from point in the follow layouts, and taken as
	 * a boxed Double in the map constructor.
	 */
	private double point;// 积分
	private String task_necessary_condition_text;
	private int task_necessary_condition_type;
	private boolean executable;// 是否可以执行
	private String executable_date;
	private boolean open_detail;
	private String task_notice;
	private String task_prompt_detail;
	private String brife_desc;
	private String size;
	private List<String> thumbnail = new ArrayList<>();
	private int taskType;// 0.校验 1.搞e赚
	private boolean is_super_task;
	private String curr_note;
	private String active_time;
	private String runtime;
	private int cid;
	private String active_num;
	private String setup_tips;
	private int task_index;
	private String ver;
	private String package_name;
	private String button_text;
	/**
	 * Only the map constructor adds to this list, by decoding its tasks string.
	 */
	private List<Task> tasks = new ArrayList<>();
	/**
	 * Stays 2, TYPE_DIANRU, when no parser assigns a value, for example after the no-argument
	 * constructor or an unknown type code.
	 */
	private int mType = 2;// 自定义type,不是服务器
	/**
	 * These are row type codes compared against mType; TYPE_OFFICE_FLW (11) and TYPE_CHE_OR_GAOE
	 * (12) only choose a parser, and no parser here stores 11 or 12 in mType.
	 */
	public static final int TYPE_DR_TITLE=0;
	public static final int TYPE_DM_TITLE=1;
	public static final int TYPE_DIANRU=2;
	public static final int TYPE_DUOMENG=3;
	public static final int TYPE_DUOMENG_MORE=4;
	public static final int TYPE_OFFICIAL_TITLE=5;
	public static final int TYPE_OFFICE=6;
	public static final int TYPE_OFFICE_CHECK=7;
	public static final int TYPE_OFFICE_FLW=11;
	public static final int TYPE_CHECK_TITLE=8;
	public static final int TYPE_GAOE_TITLE=9;
	public static final int TYPE_GAOE=10;
	public static final int TYPE_CHE_OR_GAOE=12;
	private boolean isFollowTask = false;
	private List<String> tags = new ArrayList<>();
	/**
	 * -1 means no type key was read; the office layouts overwrite it.
	 */
	private int officeType = -1;
	private boolean running = false;
	/**
	 * -1 until a payload carries a less_sec key.
	 */
	private long less_sec = -1;
	private int remain_num;
	private String price;
	private int applyStatus;
	private String downloadUrl;
	private int eventId;
	public TaskBean() {
	}
	/**
	 * Map layout, tagged mType 3 (TYPE_DUOMENG). Every scalar key read here must be present with a
	 * value of the cast type, because a missing boolean, int or double unboxes null and throws.
	 */
	public TaskBean(Map<String, Object> map) {
		mType=3;
		name = (String) map.get("name");
		executable = (boolean) map.get("executable");
		pack_name = (String) map.get("pack_name");
		task_necessary_condition_text = (String) map.get("task_necessary_condition_text");
		size = (String) map.get("size");
		point = (double) map.get("point");
		open_detail = (boolean) map.get("open_detail");
		task_necessary_condition_type = (int) map.get("task_necessary_condition_type");
		task_notice = (String) map.get("task_notice");
		button_text = (String) map.get("button_text");
		description = (String) map.get("description");
		task_prompt_detail = (String) map.get("task_prompt_detail");
		setup_tips = (String) map.get("setup_tips");
		id = (int) map.get("id");
		task_index = (int) map.get("task_index");
		brife_desc = (String) map.get("brife_desc");
		logo = (String) map.get("logo");
		is_super_task = (boolean) map.get("is_super_task");
		ver = (String) map.get("ver");
		// Sub-tasks arrive as one JSON array string. Non-object elements are skipped, an element
		// that Task rejects is dropped on its own, and an unparsable string leaves tasks empty.
		String task_list = (String) map.get("tasks");
		if (!TextUtils.isEmpty(task_list)) {
			try {
				JSONArray tasklist = new JSONArray(task_list);
				for (int i = 0; i < tasklist.length(); i++) {
					JSONObject task = tasklist.optJSONObject(i);
					if (task != null) {
						try {
							Task tmp = new Task(task);
							tasks.add(tmp);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String thumbnails_str=(String) map.get("thumbnail");
		// The literal text null is treated like an absent value, so no JSONArray parse is tried
		// for it.
		if (!TextUtils.isEmpty(thumbnails_str)&&!thumbnails_str.equals("null")) {
			try {
				JSONArray thumbnails = new JSONArray(thumbnails_str);
				for (int i = 0; i < thumbnails.length(); i++) {
					// optString turns each element into text, so numeric entries are kept as
					// strings.
					thumbnail.add(thumbnails.optString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same field mapping as convertDRtask, so TaskBean(obj, TYPE_DIANRU) gives an equal result.
	 */
	@Deprecated
	public TaskBean(JSONObject obj){
		mType=2;
		String title=obj.optString("title",null);
		// 全角括号里的内容作为任务条件，括号前的部分作为名称
		if (title!=null&&title.contains("（")&&title.contains("）")){
			// Only the first full-width pair counts: for a title X（sign up）the condition becomes
			// sign up and the name becomes X. A title without both brackets is kept whole as the
			// name.
			int index=title.indexOf("（");
			task_necessary_condition_text=title.substring(index+1,title.indexOf("）"));
			title=title.substring(0,index);
		}
		name=title;
		// optInt gives 0 when adid or cid is missing.
		id=obj.optInt("adid");
		cid=obj.optInt("cid");
		pack_name=obj.optString("process_name",null);
		description=obj.optString("intro",null);
		logo=obj.optString("icon",null);
		url=obj.optString("url",null);
		android_url=obj.optString("android_url",null);
		size=obj.optString("psize",null);
		// This layout has no executable key, so every such task is marked executable.
		executable=true;
		if (obj.has("image1")){
			thumbnail.add(obj.optString("image1",null));
		}
		if (obj.has("image2")){
			thumbnail.add(obj.optString("image2",null));
		}
		if (obj.has("image3")){
			thumbnail.add(obj.optString("image3",null));
		}
		
		active_time=obj.optString("active_time",null);
		runtime=obj.optString("runtime",null);
		curr_note=obj.optString("curr_note",null);
		active_num=obj.optString("active_num",null);
		// A missing or non-numeric score gives 0.
		point=obj.optDouble("score",0);
	}
	/**
	 * 按type选择解析方式
	 * @param obj
	 * @param type
	 */
	public TaskBean(JSONObject obj,int type){
		// A type code that matches no branch leaves every field at its initial value and mType at
		// 2; TYPE_DIANRU goes to convertDRtask.
		if (type==TaskBean.TYPE_OFFICE){
			convertOffice(obj);
		}else if (type==TaskBean.TYPE_OFFICE_FLW){
			convertOfficeFlw(obj);
		}else if (type==TaskBean.TYPE_CHE_OR_GAOE){//搞e赚和校验合并
			convertCheckOrGaoe(obj);
		} else if (type==TaskBean.TYPE_DIANRU){
			convertDRtask(obj);
		}
	}
	/**
	 * Office layout tagged mType 6 (TYPE_OFFICE). The field mapping matches convertOffice, except
	 * that isFollowTask keeps its initial false.
	 */
	@Deprecated
	public TaskBean(JSONObject obj,boolean isOffice) {
		mType = 6;
		name = obj.optString("product_name",null);
		logo =obj.optString("logo",null);
		package_name =obj.optString("package_name",null);
		executable=true;
		// Each api entry must be an object, or a ClassCastException leaves the constructor.
		remain_num = obj.optInt("remain_num", 0);
		if (obj.has("pic1")) {
			thumbnail.add(obj.optString("pic1",null));
		}
		if (obj.has("pic2")) {
			thumbnail.add(obj.optString("pic2",null));
		}
		if (obj.has("pic3")) {
			thumbnail.add(obj.optString("pic3",null));
		}
		if (obj.has("pic4")) {
			thumbnail.add(obj.optString("pic4",null));
		}
		if (obj.has("pic5")) {
			thumbnail.add(obj.optString("pic5",null));
		}
		if (obj.has("running")) {
			running=obj.optBoolean("running",false);
		}
		if (obj.has("less_sec")) {
			less_sec=obj.optLong("less_sec",-1);
		}
		id = obj.optInt("id");
		// Here the reward comes from score, unlike the follow layouts, which read point.
		point = obj.optDouble("score", 0);
		officeType = obj.optInt("type", -1);
		JSONArray tempArray = obj.optJSONArray("api");

		// A missing or non-array api key gives no entries, since optJSONArray returns null and the
		// loop condition fails first.
		for (int i = 0; tempArray != null && i < tempArray.length(); i++) {
			try {
				JSONObject jsonObject = (JSONObject) tempArray.get(i);

				JSONArray unitPriceJSONArray = jsonObject.optJSONArray("unit_price");
				List<Double> unitPriceList = new ArrayList<>();
				// A number-like element converts through getDouble and any other element is
				// skipped on its own: [1.5, "2", "x"] yields [1.5, 2.0].
				for (int j = 0; unitPriceJSONArray != null && j < unitPriceJSONArray.length(); j++) {
					try {
						unitPriceList.add(unitPriceJSONArray.getDouble(j));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				JSONArray priceJSONArray = jsonObject.optJSONArray("price");
				List<Double> priceList = new ArrayList<>();
				for (int j = 0; priceJSONArray != null && j < priceJSONArray.length(); j++) {
					try {
						priceList.add(priceJSONArray.getDouble(j));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// optString without a fallback gives an empty string when desc is missing.
				api.add(new OfficeApi(jsonObject.optString("desc"),unitPriceList,priceList));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Tags that getString cannot read are skipped one by one, and a missing tags key leaves
		// the list empty.
		JSONArray tagsArray = obj.optJSONArray("tags");
		for (int i = 0; tagsArray != null && i < tagsArray.length(); i++) {
			try {
				tags.add(tagsArray.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Follow layout that takes its isFollowTask flag from the caller. Unlike convertOfficeFlw, it
	 * reads id and package_name and appends pic1 to pic5, and it sets no download URL or event id.
	 */
	@Deprecated
	public TaskBean(JSONObject obj, boolean isOffice, boolean isFollowTask) {
		this.isFollowTask = isFollowTask;
		mType = 6;
		name = obj.optString("product_name",null);
		logo =obj.optString("logo",null);
		package_name =obj.optString("package_name",null);
		// Here executable comes from the payload and is false when the key is absent.
		executable=obj.optBoolean("executable",false);
		executable_date=obj.optString("executable_date",null);
		if (obj.has("pic1")) {
			thumbnail.add(obj.optString("pic1",null));
		}
		if (obj.has("pic2")) {
			thumbnail.add(obj.optString("pic2",null));
		}
		if (obj.has("pic3")) {
			thumbnail.add(obj.optString("pic3",null));
		}
		if (obj.has("pic4")) {
			thumbnail.add(obj.optString("pic4",null));
		}
		if (obj.has("pic5")) {
			thumbnail.add(obj.optString("pic5",null));
		}
		// The has check keeps officeType at -1 when type is absent.
		if (obj.has("type")) {
			officeType = obj.optInt("type", -1);
		}
		id = obj.optInt("id");
		point = obj.optDouble("point", 0);
		description =obj.optString("desc",null) ;

		JSONArray tagsArray = obj.optJSONArray("tags");
		if (tagsArray != null && tagsArray.length() != 0) {
			for (int i = 0; i < tagsArray.length(); i++) {
				try {
					tags.add(tagsArray.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Parser for TYPE_DIANRU payloads: adid becomes id, process_name becomes pack_name, intro
	 * becomes description, and image1 to image3 are appended to thumbnail in that order when
	 * present.
	 */
	private void convertDRtask(JSONObject obj) {
		mType=2;
		String title=obj.optString("title",null);
		if (title!=null&&title.contains("（")&&title.contains("）")){
			int index=title.indexOf("（");
			task_necessary_condition_text=title.substring(index+1,title.indexOf("）"));
			title=title.substring(0,index);
		}
		name=title;
		id=obj.optInt("adid");
		cid=obj.optInt("cid");
		pack_name=obj.optString("process_name",null);
		description=obj.optString("intro",null);
		logo=obj.optString("icon",null);
		url=obj.optString("url",null);
		android_url=obj.optString("android_url",null);
		size=obj.optString("psize",null);
		executable=true;
		if (obj.has("image1")){
			thumbnail.add(obj.optString("image1",null));
		}
		if (obj.has("image2")){
			thumbnail.add(obj.optString("image2",null));
		}
		if (obj.has("image3")){
			thumbnail.add(obj.optString("image3",null));
		}
		
		active_time=obj.optString("active_time",null);
		runtime=obj.optString("runtime",null);
		curr_note=obj.optString("curr_note",null);
		active_num=obj.optString("active_num",null);
		point=obj.optDouble("score",0);
	}
	/**
	 * 校验or搞e赚
	 * @param obj
	 */
	@Deprecated
	private void convertCheckOrGaoe(JSONObject obj) {
		// task_type 0 gives mType 7 (TYPE_OFFICE_CHECK) and 1 gives 10 (TYPE_GAOE). Any other
		// value leaves mType at its initial 2, while taskType keeps the raw number.
		taskType = obj.optInt("task_type", 0);// 0.校验
												// 1.搞e赚
		if (taskType == 0) {
			mType = TYPE_OFFICE_CHECK;
		} else if (taskType == 1) {
			mType = TYPE_GAOE;
		}
		url = obj.optString("url", null);
		logo =obj.optString("logo", null);
		name = obj.optString("product", null);
		remain_num = obj.optInt("remain_num", 0);
		// price is kept as text, not parsed into a number.
		price = obj.optString("price", null);
		applyStatus = obj.optInt("apply_status", 0);
		JSONArray tagsArray = obj.optJSONArray("tags");
		for (int i = 0; tagsArray != null && i < tagsArray.length(); i++) {
			try {
				String tag = tagsArray.getString(i);
				tags.add(tag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void convertOfficeFlw(JSONObject object) {
		// Marks the bean as a follow task while storing mType TYPE_OFFICE, so callers tell it
		// apart from convertOffice results only through isFollowTask.
		isFollowTask=true;
		mType = TYPE_OFFICE;
		name = object.optString("product", null);
		logo = object.optString("logo", null);
		package_name = object.optString("package", null);
		downloadUrl = object.optString("download", null);
		executable = object.optBoolean("executable", false);
		executable_date = object.optString("executable_date", null);
		if (object.has("type")) {
			officeType = object.optInt("type", -1);
		}
		// This layout names its id task_id and its reward point.
		id = object.optInt("task_id");
		point = object.optDouble("point", 0);
		description = object.optString("desc", null);
		// 0 when evt_id is absent.
		eventId=object.optInt("evt_id",0);
		
		JSONArray tagsArray = object.optJSONArray("tags");
		if (tagsArray != null && tagsArray.length() != 0) {
			for (int i = 0; i < tagsArray.length(); i++) {
				try {
					tags.add(tagsArray.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parser for TYPE_OFFICE payloads. It sets isFollowTask to false explicitly, appends pic1 to
	 * pic5 when present, reads running and less_sec only when their keys exist, and builds one
	 * OfficeApi per api entry from its desc, unit_price and price arrays.
	 */
	@Deprecated
	private void convertOffice(JSONObject obj) {
		isFollowTask = false;
		mType = TYPE_OFFICE;
		name = obj.optString("product_name", null);
		logo = obj.optString("logo", null);
		package_name = obj.optString("package_name", null);
		executable = true;
		remain_num = obj.optInt("remain_num", 0);
		if (obj.has("pic1")) {
			thumbnail.add(obj.optString("pic1", null));
		}
		if (obj.has("pic2")) {
			thumbnail.add(obj.optString("pic2", null));
		}
		if (obj.has("pic3")) {
			thumbnail.add(obj.optString("pic3", null));
		}
		if (obj.has("pic4")) {
			thumbnail.add(obj.optString("pic4", null));
		}
		if (obj.has("pic5")) {
			thumbnail.add(obj.optString("pic5", null));
		}
		if (obj.has("running")) {
			running = obj.optBoolean("running", false);
		}
		if (obj.has("less_sec")) {
			less_sec = obj.optLong("less_sec", -1);
		}
		id = obj.optInt("id");
		point = obj.optDouble("score", 0);
		officeType = obj.optInt("type", -1);
		JSONArray tempArray = obj.optJSONArray("api");

		for (int i = 0; tempArray != null && i < tempArray.length(); i++) {
			try {
				JSONObject jsonObject = (JSONObject) tempArray.get(i);

				JSONArray unitPriceJSONArray = jsonObject.optJSONArray("unit_price");
				List<Double> unitPriceList = new ArrayList<>();
				for (int j = 0; unitPriceJSONArray != null && j < unitPriceJSONArray.length(); j++) {
					try {
						unitPriceList.add(unitPriceJSONArray.getDouble(j));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				JSONArray priceJSONArray = jsonObject.optJSONArray("price");
				List<Double> priceList = new ArrayList<>();
				for (int j = 0; priceJSONArray != null && j < priceJSONArray.length(); j++) {
					try {
						priceList.add(priceJSONArray.getDouble(j));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				api.add(new OfficeApi(jsonObject.optString("desc"),unitPriceList,priceList));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONArray tagsArray = obj.optJSONArray("tags");
		for (int i = 0; tagsArray != null && i < tagsArray.length(); i++) {
			try {
				String tag = tagsArray.getString(i);
				tags.add(tag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getRuntime() {
		return runtime;
	}

	public String getAndroid_url() {
		return android_url;
	}

	public String getUrl() {
		return url;
	}

	public String getActive_num() {
		return active_num;
	}

	// Setter & Getter

	public String getActive_time() {
		return active_time;
	}

	public String getCurr_note() {
		return curr_note;
	}

	/**
	 * Overrides whatever type a parser assigned; getType returns the last value set.
	 */
	public void setType(int m) {
		mType = m;
	}

	public int getType() {
		return mType;
	}

	public String getBrife_desc() {
		return brife_desc;
	}

	public void setBrife_desc(String brife_desc) {
		this.brife_desc = brife_desc;
	}

	public String getButton_text() {
		return button_text;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isExecutable() {
		return executable;
	}

	public void setExecutable(boolean executable) {
		this.executable = executable;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean is_super_task() {
		return is_super_task;
	}

	public void setIs_super_task(boolean is_super_task) {
		this.is_super_task = is_super_task;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOpen_detail() {
		return open_detail;
	}

	public void setOpen_detail(boolean open_detail) {
		this.open_detail = open_detail;
	}

	public String getPack_name() {
		return pack_name;
	}

	public void setPack_name(String pack_name) {
		this.pack_name = pack_name;
	}

	public double getPoint() {
		return point;
	}

	public void setPoint(double point) {
		this.point = point;
	}

	public String getSetup_tips() {
		return setup_tips;
	}

	public void setSetup_tips(String setup_tips) {
		this.setup_tips = setup_tips;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getTask_index() {
		return task_index;
	}

	public void setTask_index(int task_index) {
		this.task_index = task_index;
	}

	public String getTask_necessary_condition_text() {
		return task_necessary_condition_text;
	}

	public void setTask_necessary_condition_text(String task_necessary_condition_text) {
		this.task_necessary_condition_text = task_necessary_condition_text;
	}

	public int getTask_necessary_condition_type() {
		return task_necessary_condition_type;
	}

	public void setTask_necessary_condition_type(int task_necessary_condition_type) {
		this.task_necessary_condition_type = task_necessary_condition_type;
	}

	public String getTask_notice() {
		return task_notice;
	}

	public void setTask_notice(String task_notice) {
		this.task_notice = task_notice;
	}

	public String getTask_prompt_detail() {
		return task_prompt_detail;
	}

	public void setTask_prompt_detail(String task_prompt_detail) {
		this.task_prompt_detail = task_prompt_detail;
	}

	/**
	 * Returns the bean's own list, not a copy, so a caller that changes it changes this bean.
	 */
	public List<Task> getTasks() {
		return tasks;
	}

	public void setTasks(List<Task> tasks) {
		this.tasks = tasks;
	}

	public List<String> getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(List<String> thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
	
	
	public List<OfficeApi> getApi() {
		return api;
	}

	public void setApi(List<OfficeApi> api) {
		this.api = api;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getExecutable_date() {
		return executable_date;
	}
	public void setExecutable_date(String executable_date) {
		this.executable_date = executable_date;
	}
	
	public boolean isFollowTask() {
		return isFollowTask;
	}
	
	public List<String> getTags() {
		return tags;
	}
	
	public int getOfficeType() {
		return officeType;
	}
	
	
	public boolean isRunning() {
		return running;
	}
	/**
	 * -1 when the office payload had no usable less_sec value or the bean came from another
	 * layout.
	 */
	public long getLess_sec() {
		return less_sec;
	}

	public int getRemain_num() {
		// 0 when absent; only the office and check layouts set it.
		return remain_num;
	}

	public String getPrice() {
		return price;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
}
