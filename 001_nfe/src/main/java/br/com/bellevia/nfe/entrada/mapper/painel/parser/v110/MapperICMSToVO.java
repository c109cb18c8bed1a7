/*
 * Turns the ICMS group of one item's taxes, as bound from a layout 1.10 NF-e XML, into the panel's
 * value objects. mapperICMSToVO builds an ICMSVO by calling each of the nine situation mappers in
 * turn, and each of those returns null when its group is absent, so the result holds only the
 * groups the XML had. Every method follows one pattern: null in gives null out, each field goes
 * from a binding getter to the matching VO setter, and any exception is logged and rethrown as
 * MapperExportacaoException labelled with the group's name.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS00VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS10VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS20VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS30VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS40VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS51VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS60VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS70VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMS90VO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ICMSVO;

import org.apache.log4j.Logger;

/**
	 * Classe descrição do XML Leiaute da Nota Fiscal Eletrônica –
 * Versão 1.10
 */
 public final class MapperICMSToVO {
     
     /**
      * Class-wide logger. Each catch block writes the error and its cause here before rethrowing,
      * so the failure is recorded even if a caller swallows the exception.
      */
     private static Logger logger = Logger.getLogger(MapperICMSToVO.class.getName());
     
     /**
      * The class has only static methods, and the private constructor keeps it from being
      * instantiated.
      */
     private MapperICMSToVO(){
    	 
     }
     
    /**
     * Mteodo converte do XML para o VO
     * 
     * @param ICMS
     *            icms
     * @return ICMSVO
     */
    public static ICMSVO mapperICMSToVO(TNFe.InfNFe.Det.Imposto.ICMS icms) throws MapperExportacaoException {

	try {
	    // A missing ICMS group yields null rather than an empty ICMSVO, so callers must null-check
	    // the result.
	    if (icms == null) {
		return null;
	    }
	    ICMSVO vo = new ICMSVO();
	    // Each situation is mapped on its own, with no check that only one is present. For an item
	    // whose XML holds just ICMS00, icms00 is filled and the other eight setters receive null.
	    // The order matters only on failure: if ICMS10 throws, the later groups are never mapped.
	    vo.setIcms00(mapperICMS00ToVO(icms.getICMS00()));
	    vo.setIcms10(mapperICMS10ToVO(icms.getICMS10()));
	    vo.setIcms20(mapperICMS20ToVO(icms.getICMS20()));
	    vo.setIcms30(mapperICMS30ToVO(icms.getICMS30()));
	    vo.setIcms40(mapperICMS40ToVO(icms.getICMS40()));
	    vo.setIcms51(mapperICMS51ToVO(icms.getICMS51()));
	    vo.setIcms60(mapperICMS60ToVO(icms.getICMS60()));
	    vo.setIcms70(mapperICMS70ToVO(icms.getICMS70()));
	    vo.setIcms90(mapperICMS90ToVO(icms.getICMS90()));
	    return vo;
	} catch (Exception e) {
	    // A sub-mapper failure has already been logged and wrapped under its own label. It is
	    // caught here as well, logged again and wrapped a second time under the ICMS label, so the
	    // cause chain holds two MapperExportacaoException layers.
	    logger.error(ParserUtil.msgErroParser("ICMS"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS"), e);
	}
    }

    /**
     * Metodo converte do XML para o VO
     * 
     * @param ICMS00
     *            icms
     * @return ICMS00VO
     */
    public static ICMS00VO mapperICMS00ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }
	    // ICMS00 supplies only CST, modBC, orig, pICMS, vBC and vICMS. It has no ST fields and no
	    // base reduction.
	    ICMS00VO vo = new ICMS00VO();
	    vo.setCst(icms.getCST());
	    vo.setModBC(icms.getModBC());
	    vo.setOrig(icms.getOrig());
	    vo.setPicms(icms.getPICMS());
	    vo.setVbc(icms.getVBC());
	    vo.setVicms(icms.getVICMS());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS00"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS00"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS10
     *            icms
     * @return ICMS10VO
     */
    public static ICMS10VO mapperICMS10ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }

	    // ICMS10 joins the ICMS00 field set with the ST fields modBCST, pMVAST, pRedBCST, vBCST,
	    // pICMSST and vICMSST. That makes twelve setters, and their order has no effect on the
	    // result.
	    ICMS10VO vo = new ICMS10VO();
	    vo.setModBC(icms.getModBC());
	    vo.setModBCST(icms.getModBCST());
	    vo.setOrig(icms.getOrig());
	    vo.setPicms(icms.getPICMS());
	    vo.setPicmsst(icms.getPICMSST());
	    vo.setPmvast(icms.getPMVAST());
	    vo.setpRedBCST(icms.getPRedBCST());
	    vo.setVbc(icms.getVBC());
	    vo.setVicmsst(icms.getVICMSST());
	    vo.setVicms(icms.getVICMS());
	    vo.setCst(icms.getCST());
	    vo.setVbcst(icms.getVBCST());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS10"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS10"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS20
     *            icms
     * @return ICMS20VO
     */
    public static ICMS20VO mapperICMS20ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS20 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }
	    // ICMS20 adds the base reduction pRedBC to the ICMS00 field set.
	    ICMS20VO vo = new ICMS20VO();
	    vo.setModBC(icms.getModBC());
	    vo.setCst(icms.getCST());
	    vo.setOrig(icms.getOrig());
	    vo.setPicms(icms.getPICMS());
	    vo.setpRedBC(icms.getPRedBC());
	    vo.setVbc(icms.getVBC());
	    vo.setVicms(icms.getVICMS());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS20"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS20"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS30
     *            icms
     * @return ICMS30VO
     */
    public static ICMS30VO mapperICMS30ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS30  icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }

	    // ICMS30 passes on only the ST fields plus orig and CST. There is no modBC, vBC, pICMS or
	    // vICMS to transfer for this situation.
	    ICMS30VO vo = new ICMS30VO();
	    vo.setCst(icms.getCST());
	    vo.setModBCST(icms.getModBCST());
	    vo.setOrig(icms.getOrig());
	    vo.setPicmsst(icms.getPICMSST());
	    vo.setPmvast(icms.getPMVAST());
	    vo.setpRedBCST(icms.getPRedBCST());
	    vo.setVbcst(icms.getVBCST());
	    vo.setVicmsst(icms.getVICMSST());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS30"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS30"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS40
     *            icms
     * @return ICMS40VO
     */
    public static ICMS40VO mapperICMS40ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS40 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) 
	    {
			return null;
	    }
	    
	    // ICMS40 carries only origin and CST, so the VO gets just those two values.
	    ICMS40VO vo = new ICMS40VO();
	    vo.setCst(icms.getCST());
	    vo.setOrig(icms.getOrig());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS40"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS40"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS51
     *            icms
     * @return ICMS51VO
     */
    public static ICMS51VO mapperICMS51ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS51 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }
	    // The field set is the same as ICMS20: modBC, CST, orig, pICMS, pRedBC, vBC and vICMS.
	    ICMS51VO vo = new ICMS51VO();
	    vo.setModBC(icms.getModBC());
	    vo.setCst(icms.getCST());
	    vo.setOrig(icms.getOrig());
	    vo.setPicms(icms.getPICMS());
	    vo.setpRedBC(icms.getPRedBC());
	    vo.setVbc(icms.getVBC());
	    vo.setVicms(icms.getVICMS());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS51"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS51"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS60
     *            icms
     * @return ICMS60VO
     */
    public static ICMS60VO mapperICMS60ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }
	    // As with ICMS40, only origin and CST are transferred for ICMS60.
	    ICMS60VO vo = new ICMS60VO();
	    vo.setOrig(icms.getOrig());
	    vo.setCst(icms.getCST());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS60"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS60"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS70
     *            icms
     * @return ICMS70VO
     */
    public static ICMS70VO mapperICMS70ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS70 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }
	    // ICMS70 has the fullest field set, thirteen setters in all: the ICMS00 fields plus
	    // pRedBC, and every ST field including pRedBCST.
	    ICMS70VO vo = new ICMS70VO();
	    vo.setCst(icms.getCST());
	    vo.setModBC(icms.getModBC());
	    vo.setModBCST(icms.getModBCST());
	    vo.setOrig(icms.getOrig());
	    vo.setPicms(icms.getPICMS());
	    vo.setPicmsst(icms.getPICMSST());
	    vo.setPmvast(icms.getPMVAST());
	    vo.setpRedBC(icms.getPRedBC());
	    vo.setpRedBCST(icms.getPRedBCST());
	    vo.setVbc(icms.getVBC());
	    vo.setVbcst(icms.getVBCST());
	    vo.setVicms(icms.getVICMS());
	    vo.setVicmsst(icms.getVICMSST());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS70"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS70"), e);
	}
    }

    /**
     * Mtodo converte do XML para o VO
     * 
     * @param ICMS90
     *            icms
     * @return ICMS90VO
     */
    public static ICMS90VO mapperICMS90ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS90 icms) throws MapperExportacaoException {

	try {
	    if (icms == null) {
		return null;
	    }
	    // ICMS90 transfers the same thirteen fields as ICMS70, through the same setters.
	    ICMS90VO vo = new ICMS90VO();
	    vo.setCst(icms.getCST());
	    vo.setModBC(icms.getModBC());
	    vo.setModBCST(icms.getModBCST());
	    vo.setOrig(icms.getOrig());
	    vo.setPicms(icms.getPICMS());
	    vo.setPicmsst(icms.getPICMSST());
	    vo.setPmvast(icms.getPMVAST());
	    vo.setpRedBC(icms.getPRedBC());
	    vo.setpRedBCST(icms.getPRedBCST());
	    vo.setVbc(icms.getVBC());
	    vo.setVbcst(icms.getVBCST());
	    vo.setVicms(icms.getVICMS());
	    vo.setVicmsst(icms.getVICMSST());
	    return vo;
	} catch (Exception e) {
	    logger.error(ParserUtil.msgErroParser("ICMS90"), e);
	    throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS90"), e);
	}
    }
}
