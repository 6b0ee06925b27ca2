package com.mf.col.model

class HtmlHelp {

    companion object {
        /**
         * Mutable; a new value applies to every later getContentData call whose content lacks its
         * own style block.
         */
        var CSS_STYLE = "<style>*{color:#000000;}p{color:#000000;}a{color:#0000;}</style>"

        fun getContentData(contents: String): String {
            // Content that already opens with a style block, ignoring leading whitespace, keeps
            // its own styles instead of CSS_STYLE.
            val data =  if (contents.trim().startsWith("<style>")) contents else
                (CSS_STYLE + contents)
            // Plain text replacement, the patterns are not treated as regular expressions
            val img = data
                .replace("(<img[^>]*?)\\s+width\\s*=\\s*\\S+", "$1")
                .replace("(<img[^>]*?)\\s+height\\s*=\\s*\\S+", "$1")
            val preCenterStyle = "<p style='text-align:center';><img"
            return img.replace("<p><img", preCenterStyle)
        }


    }
}
