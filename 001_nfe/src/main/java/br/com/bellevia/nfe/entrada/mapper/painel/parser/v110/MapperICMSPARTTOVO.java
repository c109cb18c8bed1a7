/*
 * Maps the ICMSPart tax group into an ICMSPartVO, returning null when the group is absent. Its
 * input type comes from the v200 binding, though the class lives in the v110 package. Every field
 * is copied as is except the ST UF, which is converted into TUfVO through EnumUtil.convertUF. Any
 * exception is logged and rethrown as MapperExportacaoException under "ICMSPART".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSPartVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * 
 * Classe para converter a tag ICMSPart para o Objeto.
 */
public final class MapperICMSPARTTOVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperICMSPARTTOVO.class.getName());

	/**
	 * CONSTRUTOR PRIVADO.
	 */
	private MapperICMSPARTTOVO() {
	}

	/**
	 * The parameter is the v200 ICMSPart type, so objects of a v110 binding type cannot be passed
	 * here.
	 */
	public static ICMSPartVO MapperIcmsPartToVo(TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart icmsPart)
			throws MapperExportacaoException {
		try {
			if (icmsPart == null) {
				return null;
			}
			ICMSPartVO vo = new ICMSPartVO();
			vo.setCst(icmsPart.getCST());
			vo.setModBC(icmsPart.getModBC());
			vo.setModBCST(icmsPart.getModBCST());
			vo.setOrig(icmsPart.getOrig());
			vo.setPbcOp(icmsPart.getPBCOp());
			vo.setPicms(icmsPart.getPICMS());
			vo.setPicmsst(icmsPart.getPICMSST());
			vo.setPmvast(icmsPart.getPMVAST());
			vo.setpRedBC(icmsPart.getPRedBC());
			vo.setpRedBCST(icmsPart.getPRedBCST());
			vo.setUfst(EnumUtil.convertUF(icmsPart.getUFST(), TUfVO.class));
			vo.setVbc(icmsPart.getVBC());
			vo.setVbcst(icmsPart.getVBCST());
			vo.setVicms(icmsPart.getVICMS());
			vo.setVicmsst(icmsPart.getVICMSST());

			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ICMSPART"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSPART"), e);
		}
	}

}
