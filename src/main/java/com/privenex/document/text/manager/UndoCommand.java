/*
 * Holds one undoable edit, an insert or a delete of text at a file-wide offset, and replays it on
 * an EditCtrl. execute maps that offset to a block and an offset inside the block, then inserts
 * the text or deletes m_nLength characters, crossing into later blocks when needed.
 */
package com.privenex.document.text.manager;

import com.privenex.document.text.control.EditCtrl;

/**
 * <PRE>
 * Undo 기능을 제공한다.
 * </PRE>
 */
public class UndoCommand implements TEConstant.Size {
	private EditCtrl	m_EditCtrl;
	private String		m_strText;
	/**
	 * File-wide offset; getStart returns it relative to its block, and setStart converts a
	 * block-relative value back.
	 */
	private int			m_nStart;
	private int			m_nLength;
	private int			m_nNum;
	private int			m_nBlock;
	private boolean		m_bInsert; // true : insert, false : delete

	public UndoCommand(EditCtrl EditCtrl, int nBlock, String strText, int nStart, int nLength, boolean bInsert, int nNum) {
		this.m_nBlock = nBlock;
		this.m_EditCtrl = EditCtrl;
		this.m_strText = strText;
		this.m_nStart = nStart;
		this.m_nLength = nLength;
		this.m_bInsert = bInsert;
		this.m_nNum = nNum;
	}

	public void setInsert(boolean bInsert) {
		this.m_bInsert = bInsert;
	}

	public boolean isInsert() {
		return m_bInsert;
	}

	/**
	 * Returns the block-relative position after the edit: the end of the insert, or the delete
	 * point. Delete example: a block of 10 characters, offset 7, length 5 removes 7 to 10, leaving
	 * 2, then removes 0 to 2 of the next block. A start exactly at a block's end skips the
	 * spanning loop.
	 */
	public int execute() {
		int nStartOffset = 0, nCount = 0, nCharCount = 0;

		nStartOffset = m_EditCtrl.getBlockOffsetFromOffset(m_nStart);
		m_nBlock = m_EditCtrl.getBlockIndexFromOffset(m_nStart);
		
		m_EditCtrl.getBlockBufferText(m_nBlock);

		
		if (m_bInsert) {
			m_EditCtrl.insertSubBuffer(m_nBlock, nStartOffset, m_strText);   // UndoCommand의 insert command 처리..
			nStartOffset += m_nLength;
		// 복구영역이 여러 블럭으로 나눠진 경우 처리
		}else {

			nCount = m_nLength;
			nCharCount = m_EditCtrl.getBlockCharCount(m_nBlock);
			
			//블록이 바뀌었으나 시작시점에서 처리하는 블럭이 아닌 경우
			if(nStartOffset != nCharCount){
				while(nStartOffset + nCount > nCharCount && m_nBlock + 1 < m_EditCtrl.getBlockCount()){
					nCount -= nCharCount - nStartOffset;
					m_EditCtrl.deleteSubBuffer(m_nBlock, nStartOffset, nCharCount);
					m_nBlock++;
					nStartOffset = 0;
					nCharCount = m_EditCtrl.getBlockCharCount(m_nBlock);
				}
			}
			m_EditCtrl.deleteSubBuffer(m_nBlock, nStartOffset, (nCount + nStartOffset));
		}
		return nStartOffset;
	}

	public String getText() {
		return m_strText;
	}

	public void setText(String strText) {
		this.m_strText = strText;
	}

	public int getStart() {		
		return m_EditCtrl.getBlockOffsetFromOffset(m_nStart);
	}
	public void setStart(int nStart) {
		this.m_nStart = nStart + m_EditCtrl.getBlockOffsetInFile(m_nBlock);
	}

	public int getLength() {
		return m_nLength;
	}

	public void setLength(int nLength) {
		this.m_nLength = nLength;
	}

	public int getBlock() {
		return m_nBlock;
	}
	
	public int getNum() {
		return m_nNum;
	}
}
