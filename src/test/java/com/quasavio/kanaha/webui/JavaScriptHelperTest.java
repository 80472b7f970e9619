package com.quasavio.kanaha.webui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaScriptHelperTest {

    @Test
    public void textIsEscapedForAScriptStringAndForHtml() {
        assertEquals("It\\'s \\\"a\\\\b\\\"\\n<\\/script>", JavaScriptHelper.escape("It's \"a\\b\"\n</script>"));
        assertEquals("&lt;b title=&quot;x&#39;s&quot;&gt;a &amp; b", JavaScriptHelper.htmlEscape("<b title=\"x's\">a & b"));
        assertEquals("", JavaScriptHelper.escape(null));
    }
}
