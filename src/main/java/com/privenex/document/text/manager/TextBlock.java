/*
 * Plain record of one block: the number of the file it belongs to, its start and end offsets in
 * that file, and its character count; the empty constructor sets all four to 0.
 */
package com.privenex.document.text.manager;

public class TextBlock {
	
	public int				m_nFileNum;
	public int				m_nStartOffset;	// 파일내에서의 시작 offset
	public int				m_nEndOffset;	// 파일내에서의 끝 offset
	public int				m_nCharCount;

	public TextBlock()
	{
		m_nFileNum = 0;
		m_nStartOffset = 0;
		m_nEndOffset = 0;
		m_nCharCount = 0;
	}
	
	public TextBlock(int nFileNum, int nStartOffset, int nEndOffset, int nCharCount)
	{
		m_nFileNum = nFileNum;
		m_nStartOffset = nStartOffset;
		m_nEndOffset = nEndOffset;
		m_nCharCount = nCharCount;
	}

}
