package com.galletia.zsread.widget.titlebar
