/*
 * Exposes FragmentHomeBinding's inflate as a function value for callers that take an inflater
 * lambda.
 */
package com.galletia.zsread.modules.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galletia.zsread.databinding.FragmentHomeBinding

val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding = FragmentHomeBinding::inflate
