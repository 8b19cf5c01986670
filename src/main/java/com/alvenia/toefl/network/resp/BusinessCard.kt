package com.alvenia.toefl.network.resp

/** The adviser's WeChat card in Data. */
class BusinessCard
