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
            // Drops the width and height attributes of img tags, so pictures are not drawn at a fixed size
            val img = data
                .replace(Regex("(<img[^>]*?)\\s+width\\s*=\\s*[^\\s>]+"), "$1")
                .replace(Regex("(<img[^>]*?)\\s+height\\s*=\\s*[^\\s>]+"), "$1")
            val preCenterStyle = "<p style='text-align:center';><img"
            return img.replace("<p><img", preCenterStyle)
        }


    }
}
