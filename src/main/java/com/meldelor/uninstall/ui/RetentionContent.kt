package com.meldelor.uninstall.ui

/**
 * Holds every text for one retention screen, including two button labels and bullet lines, plus
 * its style.
 */
data class RetentionContent(
    val pageTitle: String,
    val pageSubtitle: String,
    val badge: String,
    val offerTitle: String,
    val offerDesc: String,
    val bullets: List<String>,
    val primaryText: String,
    val secondaryText: String,
    val style: RetentionStyle,
)
