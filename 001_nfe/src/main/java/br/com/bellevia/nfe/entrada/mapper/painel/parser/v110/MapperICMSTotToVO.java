/*
 * Turns the ICMSTot block of a layout 1.10 NF-e's Total section into an ICMSTotVO, and returns
 * null when the block is absent. Each of its fourteen totals goes from its binding getter to the
 * matching VO setter. Any exception is logged and rethrown as MapperExportacaoException labelled
 * ICMSTot.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSTotVO;

import org.apache.log4j.Logger;

/**
 * Classe descrição do XML Leiaute da Nota Fiscal Eletrônica –
 * Versão 1.10
 */
public final class MapperICMSTotToVO {
    private static Logger logger = Logger.getLogger(MapperICMSTotToVO.class.getName());
    
    private MapperICMSTotToVO(){
    	
    }
    
    /**
     * Metodo converte do ICMSTot para ICMSTotVO
     * 
     * @param ICMSTot
     *            iCMSTot
     * @return ICMSTotVO
     */
    public static ICMSTotVO mapperICMSTotToVO(TNFe.InfNFe.Total.ICMSTot iCMSTot) throws MapperExportacaoException {

	try {
	    if (iCMSTot == null) {
			return null;
	    }
	    // Besides vBC, vICMS, vBCST and vST, the block carries vProd, vFrete, vSeg, vDesc, vII,
	    // vIPI, vPIS, vCOFINS, vOutro and vNF. All of them are passed on unchanged, with no totals
	    // recomputed or cross-checked.
	    ICMSTotVO vo = new ICMSTotVO();
	    vo.setVbc(iCMSTot.getVBC());
	    vo.setVbcst(iCMSTot.getVBCST());
	    vo.setVcofins(iCMSTot.getVCOFINS());
	    vo.setvDesc(iCMSTot.getVDesc());
	    vo.setvFrete(iCMSTot.getVFrete());
	    vo.setVicms(iCMSTot.getVICMS());
	    vo.setVii(iCMSTot.getVII());
	    vo.setVipi(iCMSTot.getVIPI());
	    vo.setVnf(iCMSTot.getVNF());
	    vo.setvOutro(iCMSTot.getVOutro());
	    vo.setVpis(iCMSTot.getVPIS());
	    vo.setvProd(iCMSTot.getVProd());
	    vo.setvSeg(iCMSTot.getVSeg());
	    vo.setVst(iCMSTot.getVST());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMSTot"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMSTot"), e);
	}
    }

}
