package com.galletia.zsread.modules.book.fragment

/** Marks a reader menu sheet that is not a regular one (see BaseReadMenuFragment.isRegularMenu). */
interface SpecialMenuFragment
