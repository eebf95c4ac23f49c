/*
 * A nested, read-only model of the tag catalogue reply: data holds two lists of id/name entries.
 * Nothing here assigns the lists, so each stays null when it is not filled.
 */
package com.pelraro.bean;

import java.util.List;

/**
 * All tags offered by the server: tag1 describes oneself, tag2 what one looks for.
 */
public class TagsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Tag1Bean> tag1;
        private List<Tag2Bean> tag2;

        public List<Tag1Bean> getTag1() {
            return tag1;
        }

        public List<Tag2Bean> getTag2() {
            return tag2;
        }

        /**
         * Tag1Bean and Tag2Bean have identical fields but are separate types, so an entry from one
         * list cannot be typed as the other.
         */
        public static class Tag1Bean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class Tag2Bean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
