/*
 * Models one task row shown in a list, built from one of several source formats: a flat Map, or
 * JSON objects whose key names differ per source. The TYPE_ constants serve two roles: as the row
 * kind stored in mType, and as the selector passed to the (JSONObject, int) constructor, which
 * hands off to one private converter per format. Each converter fills only the fields its format
 * supplies; everything else keeps its field initializer. Malformed nested JSON is logged and
 * skipped rather than thrown, so a partly filled bean is still returned.
 */
package melvedor.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskBean implements Serializable {
    /**
     * Row kinds numbered 0 to 12. Only TYPE_OFFICE, TYPE_OFFICE_FLW, TYPE_CHE_OR_GAOE and
     * TYPE_DIANRU are recognised as the from argument of TaskBean(JSONObject, int).
     */
    public static final int TYPE_DR_TITLE = 0;
    public static final int TYPE_DM_TITLE = 1;
    public static final int TYPE_DIANRU = 2;
    public static final int TYPE_DUOMENG = 3;
    public static final int TYPE_DUOMENG_MORE = 4;

    public static final int TYPE_OFFICIAL_TITLE = 5;
    public static final int TYPE_OFFICE = 6;
    public static final int TYPE_OFFICE_CHECK = 7;

    public static final int TYPE_CHECK_TITLE = 8;
    public static final int TYPE_GAOE_TITLE = 9;
    public static final int TYPE_GAOE = 10;
    /**
     * Within this class, 11 and 12 are used only as from selectors; no converter stores either one
     * in mType, so only setType can put them there.
     */
    public static final int TYPE_OFFICE_FLW = 11;
    public static final int TYPE_CHE_OR_GAOE = 12;

    /**
     * Defaults to TYPE_DIANRU. The no-argument constructor keeps it, and so does the int-selector
     * constructor when given an unrecognised from, or convertCheckOrGaoe when task_type is neither
     * 0 nor 1.
     */
    private int mType = TYPE_DIANRU;

    /**
     * True only after convertOfficeFlw, or after the three-argument JSON constructor when it is
     * passed true.
     */
    private boolean isFollowTask = false;
    /**
     * Assigned only by convertCheckOrGaoe, which uses it to pick mType; no getter exposes it.
     */
    private int taskType;
    private String url;
    private String android_url;
    private String runtime;
    private String active_num;
    private String active_time;
    private String curr_note;
    private String logo;
    private String description;
    /**
     * The lists start out empty so that every constructor can append to them without null checks;
     * the setters can swap in another list, null included.
     */
    private List<String> thumbnail = new ArrayList<>();
    private String name;
    private double point;
    private int id;
    private int cid;
    private String size;
    private String pack_name;
    private List<Task> tasks = new ArrayList<>();
    private String task_necessary_condition_text;
    private int task_necessary_condition_type;
    private int task_index;
    private boolean executable;
    private String task_notice;
    private String button_text;
    private String task_prompt_detail;
    private String setup_tips;
    private boolean open_detail;
    private boolean is_super_task;
    private String ver;
    private List<OfficeApi> api = new ArrayList<>();
    private String package_name;
    private String executable_date;
    private String brife_desc;
    private String downloadUrl;
    private int eventId;

    private List<String> tags = new ArrayList<>();
    /**
     * -1 means no type was supplied. convertOfficeFlw and the three-argument constructor overwrite
     * it only when the "type" key exists.
     */
    private int officeType = -1;
    private boolean running;
    /**
     * -1 means the "less_sec" key was absent; it is set only by convertOffice and the (JSONObject,
     * boolean) constructor.
     */
    private long less_sec = -1;
    private int remain_num;
    private String price;
    private int applyStatus;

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

    public String getActive_time() {
        return active_time;
    }

    public String getCurr_note() {
        return curr_note;
    }

    /**
     * Overrides the row kind chosen by the constructors and accepts any int, including values
     * outside 0 to 12.
     */
    public void setType(int type) {
        this.mType = type;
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
     * Returns the live list, so additions made by a caller change this bean's tasks.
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

    public long getLess_sec() {
        return less_sec;
    }

    public int getRemain_num() {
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

    /**
     * Leaves every field at its initializer: mType is TYPE_DIANRU, the lists are empty, and
     * officeType and less_sec are -1.
     */
    public TaskBean() {
    }

    /**
     * Builds a TYPE_DUOMENG row from a flat map. The boxed casts set preconditions: executable,
     * open_detail and is_super_task must be Boolean, point must be Double, and the three int keys
     * must be Integer. If one of these keys is absent, unboxing null throws NullPointerException;
     * if it holds another boxed type, such as an Integer under point, the cast throws
     * ClassCastException.
     */
    public TaskBean(Map<String, Object> map) {
        mType = TYPE_DUOMENG;
        name = (String) map.get("name");
        executable = (Boolean) map.get("executable");
        pack_name = (String) map.get("pack_name");
        task_necessary_condition_text = (String) map.get("task_necessary_condition_text");
        size = (String) map.get("size");
        point = (Double) map.get("point");
        open_detail = (Boolean) map.get("open_detail");
        task_necessary_condition_type = (Integer) map.get("task_necessary_condition_type");
        task_notice = (String) map.get("task_notice");
        button_text = (String) map.get("button_text");
        description = (String) map.get("description");
        task_prompt_detail = (String) map.get("task_prompt_detail");
        setup_tips = (String) map.get("setup_tips");
        id = (Integer) map.get("id");
        task_index = (Integer) map.get("task_index");
        brife_desc = (String) map.get("brife_desc");
        logo = (String) map.get("logo");
        is_super_task = (Boolean) map.get("is_super_task");
        ver = (String) map.get("ver");
        // The "tasks" entry is a JSON array kept as a string. Each object element becomes a Task
        // and other elements are skipped, so "[{..},5,{..}]" gives two Tasks. If the string fails
        // to parse, the Tasks added so far are kept.
        String taskStr = (String) map.get("tasks");
        if (!TextUtils.isEmpty(taskStr)) {
            try {
                JSONArray taskArr = new JSONArray(taskStr);
                for (int i = 0; i < taskArr.length(); i++) {
                    JSONObject taskObj = taskArr.optJSONObject(i);
                    if (taskObj != null)
                        tasks.add(new Task(taskObj));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The literal text "null" is treated like an empty value, so no parse is attempted. Each
        // element is added as a string in array order.
        String thumbStr = (String) map.get("thumbnail");
        if (!TextUtils.isEmpty(thumbStr) && !thumbStr.equals("null")) {
            try {
                JSONArray thumbArr = new JSONArray(thumbStr);
                for (int i = 0; i < thumbArr.length(); i++) {
                    thumbnail.add(thumbArr.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the same keys, with the same defaults, as convertDRtask and reaches the same result.
     */
    @Deprecated
    public TaskBean(JSONObject object) {
        mType = TYPE_DIANRU;
        // A title with a full-width parenthesised part is split in two. For "Game（register）v2",
        // the part inside the brackets, "register", becomes the condition text and the part before
        // them, "Game", becomes the name; the tail "v2" is dropped. If the closing bracket comes
        // before the opening one, the substring bounds are reversed and substring throws
        // StringIndexOutOfBoundsException.
        String productName = object.optString("title", null);
        if (productName != null && productName.contains("（") && productName.contains("）")) {
            int start = productName.indexOf("（");
            task_necessary_condition_text = productName.substring(start + 1, productName.indexOf("）"));
            productName = productName.substring(0, start);
        }
        name = productName;
        id = object.optInt("adid");
        cid = object.optInt("cid");
        pack_name = object.optString("process_name", null);
        description = object.optString("intro", null);
        logo = object.optString("icon", null);
        url = object.optString("url", null);
        android_url = object.optString("android_url", null);
        size = object.optString("psize", null);
        // Rows from this format are always marked executable; the JSON is not consulted.
        executable = true;
        // Only the keys that are present are appended, always in the order image1, image2, image3,
        // so an index into thumbnail need not match the image number.
        if (object.has("image1"))
            thumbnail.add(object.optString("image1", null));
        if (object.has("image2"))
            thumbnail.add(object.optString("image2", null));
        if (object.has("image3"))
            thumbnail.add(object.optString("image3", null));
        active_time = object.optString("active_time", null);
        runtime = object.optString("runtime", null);
        curr_note = object.optString("curr_note", null);
        active_num = object.optString("active_num", null);
        // The "score" key feeds point; it falls back to 0.0 when the key is absent or not numeric.
        point = object.optDouble("score", 0.0d);
    }

    /**
     * Picks a converter by source format. Any other value, for example TYPE_DUOMENG (3), runs no
     * converter and leaves every field at its default.
     */
    public TaskBean(JSONObject object, int from) {
        if (from == TYPE_OFFICE)
            convertOffice(object);
        else if (from == TYPE_OFFICE_FLW)
            convertOfficeFlw(object);
        else if (from == TYPE_CHE_OR_GAOE)
            convertCheckOrGaoe(object);
        else if (from == TYPE_DIANRU)
            convertDRtask(object);
    }

    /**
     * Converts the format whose keys include title, adid and process_name. Missing adid or cid
     * yield 0, and missing string keys yield null.
     */
    private void convertDRtask(JSONObject object) {
        mType = TYPE_DIANRU;
        String productName = object.optString("title", null);
        if (productName != null && productName.contains("（") && productName.contains("）")) {
            int start = productName.indexOf("（");
            task_necessary_condition_text = productName.substring(start + 1, productName.indexOf("）"));
            productName = productName.substring(0, start);
        }
        name = productName;
        id = object.optInt("adid");
        cid = object.optInt("cid");
        pack_name = object.optString("process_name", null);
        description = object.optString("intro", null);
        logo = object.optString("icon", null);
        url = object.optString("url", null);
        android_url = object.optString("android_url", null);
        size = object.optString("psize", null);
        executable = true;
        if (object.has("image1"))
            thumbnail.add(object.optString("image1", null));
        if (object.has("image2"))
            thumbnail.add(object.optString("image2", null));
        if (object.has("image3"))
            thumbnail.add(object.optString("image3", null));
        active_time = object.optString("active_time", null);
        runtime = object.optString("runtime", null);
        curr_note = object.optString("curr_note", null);
        active_num = object.optString("active_num", null);
        point = object.optDouble("score", 0.0d);
    }

    /**
     * Maps task_type onto the row kind. An absent task_type reads as 0 and so becomes a check row;
     * any value other than 0 or 1 leaves mType at TYPE_DIANRU.
     */
    @Deprecated
    private void convertCheckOrGaoe(JSONObject object) {
        // task_type 0 is a check task, 1 is a gaoe task
        taskType = object.optInt("task_type", 0);
        if (taskType == 0)
            mType = TYPE_OFFICE_CHECK;
        else if (taskType == 1)
            mType = TYPE_GAOE;
        url = object.optString("url", null);
        logo = object.optString("logo", null);
        name = object.optString("product", null);
        // The price is kept as the raw string, not parsed into a number; remain_num and
        // apply_status fall back to 0.
        remain_num = object.optInt("remain_num", 0);
        price = object.optString("price", null);
        applyStatus = object.optInt("apply_status", 0);
        // The null check sits inside the loop condition, so an absent tags key simply adds
        // nothing. An element that getString rejects is logged and skipped, and the loop carries
        // on with the next one.
        JSONArray tagArr = object.optJSONArray("tags");
        for (int i = 0; tagArr != null && i < tagArr.length(); i++) {
            try {
                String s = tagArr.getString(i);
                tags.add(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follow tasks share mType TYPE_OFFICE with convertOffice rows and are told apart only by
     * isFollowTask. This format uses its own key names: product, package, download, task_id,
     * point, desc and evt_id.
     */
    private void convertOfficeFlw(JSONObject object) {
        isFollowTask = true;
        mType = TYPE_OFFICE;
        name = object.optString("product", null);
        logo = object.optString("logo", null);
        package_name = object.optString("package", null);
        downloadUrl = object.optString("download", null);
        executable = object.optBoolean("executable", false);
        executable_date = object.optString("executable_date", null);
        // Without a "type" key, officeType keeps its initial -1.
        if (object.has("type"))
            officeType = object.optInt("type", -1);
        id = object.optInt("task_id");
        point = object.optDouble("point", 0D);
        description = object.optString("desc", null);
        eventId = object.optInt("evt_id", 0);
        // Returning early is harmless here because tags are parsed last, so no field assignment is
        // skipped.
        JSONArray tagArr = object.optJSONArray("tags");
        if (tagArr == null || tagArr.length() == 0)
            return;
        for (int i = 0; i < tagArr.length(); i++) {
            try {
                String s = tagArr.getString(i);
                tags.add(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts the format with product_name, package_name, id and score keys. Here executable is
     * forced to true, and up to five pictures are taken, in the order pic1 to pic5.
     */
    @Deprecated
    private void convertOffice(JSONObject object) {
        isFollowTask = false;
        mType = TYPE_OFFICE;
        name = object.optString("product_name", null);
        logo = object.optString("logo", null);
        package_name = object.optString("package_name", null);
        executable = true;
        remain_num = object.optInt("remain_num", 0);
        if (object.has("pic1"))
            thumbnail.add(object.optString("pic1", null));
        if (object.has("pic2"))
            thumbnail.add(object.optString("pic2", null));
        if (object.has("pic3"))
            thumbnail.add(object.optString("pic3", null));
        if (object.has("pic4"))
            thumbnail.add(object.optString("pic4", null));
        if (object.has("pic5"))
            thumbnail.add(object.optString("pic5", null));
        // running and less_sec are assigned only when their keys exist, so absent keys leave false
        // and -1.
        if (object.has("running"))
            running = object.optBoolean("running", false);
        if (object.has("less_sec")) {
            less_sec = object.optLong("less_sec", -1);
        }
        id = object.optInt("id");
        point = object.optDouble("score", 0D);
        officeType = object.optInt("type", -1);
        // Every element of api must be a JSON object for the cast to succeed. A JSONException
        // thrown while reading an element drops that element alone, and the remaining elements are
        // still parsed.
        JSONArray apiArray = object.optJSONArray("api");
        for (int i = 0; apiArray != null && i < apiArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) apiArray.get(i);
                // unit_price
                JSONArray jsonArray = jsonObject.optJSONArray("unit_price");
                List<Double> dl = new ArrayList<>();
                for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                    try {
                        double v = jsonArray.getDouble(j);
                        dl.add(v);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // price
                jsonArray = jsonObject.optJSONArray("price");
                List<Double> dl1 = new ArrayList<>();
                for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                    try {
                        double v = jsonArray.getDouble(j);
                        dl1.add(v);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // optString returns an empty string when "desc" is absent; repeat is left null
                // because the list-taking constructor is used.
                api.add(new OfficeApi(jsonObject.optString("desc"), dl, dl1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray tagArr = object.optJSONArray("tags");
        for (int i = 0; tagArr != null && i < tagArr.length(); i++) {
            try {
                String s = tagArr.getString(i);
                tags.add(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same keys, with the same defaults, as convertOffice, so it produces the same bean
     * as TaskBean(object, TYPE_OFFICE).
     */
    @Deprecated
    public TaskBean(JSONObject object, boolean isFlw) {
        isFollowTask = false;
        mType = TYPE_OFFICE;
        name = object.optString("product_name", null);
        logo = object.optString("logo", null);
        package_name = object.optString("package_name", null);
        executable = true;
        remain_num = object.optInt("remain_num", 0);
        if (object.has("pic1"))
            thumbnail.add(object.optString("pic1", null));
        if (object.has("pic2"))
            thumbnail.add(object.optString("pic2", null));
        if (object.has("pic3"))
            thumbnail.add(object.optString("pic3", null));
        if (object.has("pic4"))
            thumbnail.add(object.optString("pic4", null));
        if (object.has("pic5"))
            thumbnail.add(object.optString("pic5", null));
        if (object.has("running"))
            running = object.optBoolean("running", false);
        if (object.has("less_sec")) {
            less_sec = object.optLong("less_sec", -1);
        }
        id = object.optInt("id");
        point = object.optDouble("score", 0D);
        officeType = object.optInt("type", -1);
        JSONArray apiArray = object.optJSONArray("api");
        for (int i = 0; apiArray != null && i < apiArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) apiArray.get(i);
                // unit_price
                JSONArray jsonArray = jsonObject.optJSONArray("unit_price");
                List<Double> dl = new ArrayList<>();
                for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                    try {
                        double v = jsonArray.getDouble(j);
                        dl.add(v);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // price
                jsonArray = jsonObject.optJSONArray("price");
                List<Double> dl1 = new ArrayList<>();
                for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                    try {
                        double v = jsonArray.getDouble(j);
                        dl1.add(v);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                api.add(new OfficeApi(jsonObject.optString("desc"), dl, dl1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray tagArr = object.optJSONArray("tags");
        for (int i = 0; tagArr != null && i < tagArr.length(); i++) {
            try {
                String s = tagArr.getString(i);
                tags.add(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A variant of the office format in which the caller decides isFollowTask. It differs from
     * convertOffice: executable comes from the JSON and defaults to false, point is read from
     * "point" instead of "score", and desc and executable_date are read; remain_num, running,
     * less_sec and api are not read at all.
     */
    @Deprecated
    public TaskBean(JSONObject object, boolean isFlw, boolean isFollowTask) {
        this.isFollowTask = isFollowTask;
        mType = TYPE_OFFICE;
        name = object.optString("product_name", null);
        logo = object.optString("logo", null);
        package_name = object.optString("package_name", null);
        executable = object.optBoolean("executable", false);
        executable_date = object.optString("executable_date", null);
        if (object.has("pic1"))
            thumbnail.add(object.optString("pic1", null));
        if (object.has("pic2"))
            thumbnail.add(object.optString("pic2", null));
        if (object.has("pic3"))
            thumbnail.add(object.optString("pic3", null));
        if (object.has("pic4"))
            thumbnail.add(object.optString("pic4", null));
        if (object.has("pic5"))
            thumbnail.add(object.optString("pic5", null));
        // officeType is overwritten only when "type" is present; otherwise it stays -1.
        if (object.has("type"))
            officeType = object.optInt("type", -1);
        id = object.optInt("id");
        point = object.optDouble("point", 0D);
        description = object.optString("desc", null);
        JSONArray tagArr = object.optJSONArray("tags");
        // Tags are parsed last, so this early return skips nothing; an absent or empty tags array
        // leaves the list empty.
        if (tagArr == null || tagArr.length() == 0)
            return;
        for (int i = 0; i < tagArr.length(); i++) {
            try {
                String s = tagArr.getString(i);
                tags.add(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
