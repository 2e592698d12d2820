/*
 * A plain data holder that pairs an id with two string lists, difficultyList and levellist. It is
 * read and written only through its getters and setters, which do no checks and store the given
 * lists as they are.
 */
package com.lz.localgameshuqiang.fragment.Jc;

import java.util.List;

public class JcConfigBean {
    private String id;
    private List<String> difficultyList;
    private List<String> levellist;


    public List<String> getDifficultyList() {
        return difficultyList;
    }

    public String getId() {
        return id;
    }

    public List<String> getLevellist() {
        return levellist;
    }

    public void setDifficultyList(List<String> difficultyList) {
        this.difficultyList = difficultyList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevellist(List<String> levellist) {
        this.levellist = levellist;
    }
}
