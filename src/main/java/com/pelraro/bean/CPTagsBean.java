package com.pelraro.bean;

import java.util.List;

/**
 * A tag array parsed from {"tag": [...]}.
 */
public class CPTagsBean {
    /**
     * This stays null when the JSON has no "tag" key.
     */
    private List<String> tag;

    public List<String> getTag() {
        return tag;
    }
}
