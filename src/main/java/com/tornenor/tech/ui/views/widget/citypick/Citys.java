package com.tornenor.tech.ui.views.widget.citypick;

import java.util.List;

/**
 * One row of the city database: a province, city, district (table area) or business area
 * (table biz_area), with its loaded children.
 */
public class Citys {
    public String name;
    public String code;
    public int level;
    public int index;
    public String parentId;
    public List<Citys> children;

    public Citys() {
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return code;
    }
}
