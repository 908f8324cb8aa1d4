package com.base.library.bean;

import java.util.List;

/**
 * The answer envelope every bean extends: {"code": 200, "message": "...", "data": ...}.
 * Each bean declares its own data field.
 */
public class BaseBean {
    private int code;
    private String message;

    public boolean httpCheck() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Paged data: {"items": [...], "totalCount": N, "page": P, "pageSize": S}.
     */
    public static class Page<T> {
        private List<T> items;
        private int totalCount;
        private int pageSize;

        public List<T> getItems() {
            return items;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public boolean hasNext(int page) {
            return page * pageSize < totalCount;
        }
    }
}
