/*
 * Holds one list of strings keyed package_list; the getter and setter pass that same list
 * reference through, uncopied.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import java.util.List;

public class AllAppTaskBean {


    /**
     * package_list : ["taobao1","taobao2"]
     */

    private List<String> package_list;

    public List<String> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<String> package_list) {
        this.package_list = package_list;
    }
}
