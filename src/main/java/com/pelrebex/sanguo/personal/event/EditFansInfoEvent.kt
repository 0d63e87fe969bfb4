/*
 * Event bundling four mutable strings: name, mobile, sex and id.
 */
package com.pelrebex.sanguo.personal.event

class EditFansInfoEvent constructor(var name:String,var mobile:String,var sex:String,var id:String)
