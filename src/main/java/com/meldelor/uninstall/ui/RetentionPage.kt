/*
 * Three retention page kinds, named the same as RetentionStyle's values.
 */
package com.meldelor.uninstall.ui

enum class RetentionPage { Ads, Guide, Feature }
