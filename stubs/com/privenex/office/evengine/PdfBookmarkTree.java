/*
 * Part of the office engine stand-in (see EvInterface): the bookmarks (outline) of the PDF
 * that is open. They are read from the file with iText when first asked for, and then kept here:
 * the engine's calls list them, rename, remove and move them, and go to the page one points at.
 * Nothing is written back to the file by this class.
 */
package com.privenex.office.evengine;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.SimpleBookmark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PdfBookmarkTree
{
	/** One bookmark; handle 0 is the root, which holds the top-level bookmarks. */
	static class Node
	{
		final long			handle;
		String				title;
		int					type;
		String				url;
		int					page;
		Node				parent;
		final ArrayList<Node> kids = new ArrayList<Node>();

		Node(long lHandle)
		{
			handle = lHandle;
		}
	}

	private final Node m_oRoot = new Node(0);
	private final HashMap<Long, Node> m_oNodes = new HashMap<Long, Node>();
	private long m_lLastHandle = 0;

	/**
	 * The outline of the PDF file strPath; empty when it has none or can't be read.
	 */
	static PdfBookmarkTree read(String strPath)
	{
		PdfBookmarkTree oTree = new PdfBookmarkTree();
		PdfReader oReader = null;
		try
		{
			oReader = new PdfReader(strPath);
			List<HashMap<String, Object>> oList = SimpleBookmark.getBookmark(oReader);
			if( oList != null )
				oTree.addAll(oTree.m_oRoot, oList);
		}
		catch( IOException e )
		{
			// no outline
		}
		finally
		{
			if( oReader != null )
				oReader.close();
		}
		return oTree;
	}

	@SuppressWarnings("unchecked")
	private void addAll(Node oParent, List<HashMap<String, Object>> oList)
	{
		for( HashMap<String, Object> oMap : oList )
		{
			Node oNode = new Node(++m_lLastHandle);
			oNode.title = (String)oMap.get("Title");
			String strAction = (String)oMap.get("Action");
			if( "URI".equals(strAction) )
			{
				oNode.type = 3;
				oNode.url = (String)oMap.get("URI");
			}
			else
			{
				oNode.type = 0;
				oNode.page = pageOf((String)oMap.get("Page"));
			}
			oNode.parent = oParent;
			oParent.kids.add(oNode);
			m_oNodes.put(oNode.handle, oNode);
			Object oKids = oMap.get("Kids");
			if( oKids instanceof List )
				addAll(oNode, (List<HashMap<String, Object>>)oKids);
		}
	}

	/** "3 XYZ 0 792 0" is page 3. */
	private static int pageOf(String strPage)
	{
		if( strPage == null )
			return 0;
		String[] arr = strPage.trim().split("\\s+");
		try
		{
			return Integer.parseInt(arr[0]);
		}
		catch( NumberFormatException e )
		{
			return 0;
		}
	}

	Node get(long lHandle)
	{
		return lHandle == 0 ? m_oRoot : m_oNodes.get(lHandle);
	}

	int count(long lHandle)
	{
		Node oNode = get(lHandle);
		return oNode == null ? 0 : oNode.kids.size();
	}

	/** Fills arrItem with the children of lHandle, as many as fit. */
	void list(long lHandle, EV.PDF_BOOKMARK_LIST_ITEM[] arrItem)
	{
		Node oNode = get(lHandle);
		if( oNode == null || arrItem == null )
			return;
		for( int i = 0; i < arrItem.length && i < oNode.kids.size(); i++ )
		{
			Node oKid = oNode.kids.get(i);
			if( arrItem[i] == null )
				arrItem[i] = new EV.PDF_BOOKMARK_LIST_ITEM();
			arrItem[i].item = oKid.handle;
			arrItem[i].szTitle = oKid.title;
			arrItem[i].nType = oKid.type;
			arrItem[i].szUrl = oKid.url;
			arrItem[i].nPage = oKid.page;
			arrItem[i].bHasChild = !oKid.kids.isEmpty();
		}
	}

	boolean rename(long lHandle, String strTitle)
	{
		Node oNode = lHandle == 0 ? null : m_oNodes.get(lHandle);
		if( oNode == null || strTitle == null )
			return false;
		oNode.title = strTitle;
		return true;
	}

	/** Removes the bookmark and the ones under it. */
	boolean remove(long lHandle)
	{
		Node oNode = lHandle == 0 ? null : m_oNodes.get(lHandle);
		if( oNode == null )
			return false;
		oNode.parent.kids.remove(oNode);
		forget(oNode);
		return true;
	}

	private void forget(Node oNode)
	{
		m_oNodes.remove(oNode.handle);
		for( Node oKid : oNode.kids )
			forget(oKid);
	}

	/**
	 * Moves lHandle: as the last child of lTarget when bAsLastChild, else just before lTarget
	 * under lTarget's parent. A bookmark can't move into itself or under its own children.
	 */
	boolean move(long lHandle, long lTarget, boolean bAsLastChild)
	{
		Node oNode = lHandle == 0 ? null : m_oNodes.get(lHandle);
		Node oTarget = get(lTarget);
		if( oNode == null || oTarget == null || oNode == oTarget )
			return false;
		for( Node p = oTarget; p != null; p = p.parent )
		{
			if( p == oNode )
				return false;
		}
		oNode.parent.kids.remove(oNode);
		if( bAsLastChild || oTarget == m_oRoot )
		{
			oNode.parent = oTarget;
			oTarget.kids.add(oNode);
		}
		else
		{
			oNode.parent = oTarget.parent;
			oTarget.parent.kids.add(oTarget.parent.kids.indexOf(oTarget), oNode);
		}
		return true;
	}
}
