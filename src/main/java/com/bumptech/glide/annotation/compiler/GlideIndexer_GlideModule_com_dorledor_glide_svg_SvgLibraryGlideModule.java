package com.bumptech.glide.annotation.compiler;

/** Lets Glide's annotation processor discover the SVG library module. */
@Index
public class GlideIndexer_GlideModule_com_dorledor_glide_svg_SvgLibraryGlideModule {
}
