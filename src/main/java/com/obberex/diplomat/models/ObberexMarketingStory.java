package com.obberex.diplomat.models;

/**
 * One story of what the app does for a home: a header and its text.
 */
public class ObberexMarketingStory {
    private final CharSequence header;

    private final CharSequence content;

    public ObberexMarketingStory(CharSequence header, CharSequence content) {
        this.header = header;
        this.content = content;
    }

    public CharSequence getHeader() {
        return header;
    }

    public CharSequence getContent() {
        return content;
    }
}
