/*
 * Holds one page of shops plus the nav categories. time is read by getTime and getNextPage, and
 * num by getTotal and getPage. The shop list is stored as BusinessItem and comes back as ShopBean
 * through getItems and as CaiShangItemBean through getList, both by a raw cast of the same list.
 */
package com.privira.pts.data.newest;

import java.util.List;

public class CaiShangListBean extends ResultBean {
    String time;
    int num;
    List<BusinessItem> list;
    AllTypeBean nav_list;

    public String getTime() {
        return time;
    }

    public String getNextPage() {
        return time;
    }

    public void setNextPage(String time) {
        this.time = time;
    }

    public int getTotal() {
        return num;
    }

    public int getPage() {
        return num;
    }

    public void setPage(int num) {
        this.num = num;
    }

    public void setItems(List<BusinessItem> list) {
        this.list = list;
    }

    public AllTypeBean getAllType() {
        return nav_list;
    }

    public void setAllType(AllTypeBean nav_list) {
        this.nav_list = nav_list;
    }

    @SuppressWarnings("unchecked")
    public List<ShopBean> getItems() {
        return (List) list;
    }

    @SuppressWarnings("unchecked")
    public List<CaiShangItemBean> getList() {
        // The cast makes no copy and checks no element, so each element is checked against
        // CaiShangItemBean only when a caller takes it out.
        return (List) list;
    }
}
