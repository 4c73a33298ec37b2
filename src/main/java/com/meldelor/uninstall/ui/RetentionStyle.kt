/*
 * Three styles a RetentionContent can carry, matching RetentionPage's names.
 */
package com.meldelor.uninstall.ui

enum class RetentionStyle { Ads, Guide, Feature }
