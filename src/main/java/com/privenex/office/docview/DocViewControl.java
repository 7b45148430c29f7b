package com.privenex.office.docview;

import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.docview.object.BaseObjectProc;

/**
 * What a document view hands to its inline menu items: the selection and the document.
 */
public interface DocViewControl
{
	BaseObjectProc getObjectProc();

	PhDocViewExtInfo getDocInfo();
}
