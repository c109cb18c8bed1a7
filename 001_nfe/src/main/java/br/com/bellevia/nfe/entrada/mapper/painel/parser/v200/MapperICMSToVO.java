/*
 * Converts the v200 ICMS tax group of one item into an ICMSVO. The top-level mapper fills one VO
 * slot per possible ICMS variant. The nine CST-numbered variants (ICMS00 to ICMS90) are copied by
 * the methods of this class, while ICMSPart, ICMSST and the ICMSSN variants go to separate mapper
 * classes. Each local method returns null for an absent variant and otherwise copies the fields
 * that variant defines, unchanged. Each method catches any Exception, logs it through the shared
 * logger under a label naming its variant, and rethrows it wrapped in MapperExportacaoException.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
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
 * Mapeamento ICMS versao 2.0
 *
 */
public final class MapperICMSToVO {
	
	/**
	 * Shared by every method here; each message comes from ParserUtil.msgErroParser with the
	 * variant's label, so the log shows which variant failed.
	 */
	private static Logger logger = Logger.getLogger(MapperICMSToVO.class.getName());

	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private MapperICMSToVO(){

	}
	
	/**
	 * The parameter is one item's ICMS group; a null group returns null before any sub-mapper is
	 * called.
	 */
	public static ICMSVO mapperICMSToVO(TNFe.InfNFe.Det.Imposto.ICMS ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMSVO icmsvo = new ICMSVO();
			
			// Every slot is set, even for variants absent from the source; e.g. an item carrying
			// only ICMS00 gets icms00 filled, while icms10 through icms90, the other eight local
			// slots, are set to null.
			icmsvo.setIcms00(mapperICMS00ToVO(ifacem.getICMS00()));
			icmsvo.setIcms10(mapperICMS10ToVO(ifacem.getICMS10()));
			icmsvo.setIcms20(mapperICMS20ToVO(ifacem.getICMS20()));
			icmsvo.setIcms30(mapperICMS30ToVO(ifacem.getICMS30()));
			icmsvo.setIcms40(mapperICMS40ToVO(ifacem.getICMS40()));
			icmsvo.setIcms51(mapperICMS51ToVO(ifacem.getICMS51()));
			icmsvo.setIcms60(mapperICMS60ToVO(ifacem.getICMS60()));
			icmsvo.setIcms70(mapperICMS70ToVO(ifacem.getICMS70()));
			icmsvo.setIcms90(mapperICMS90ToVO(ifacem.getICMS90()));
			
			// These eight variants are mapped by other classes, whose null handling is their own;
			// their results are stored as returned.
			icmsvo.setIcmsPart(MapperICMSPARTTOVO.MapperIcmsPartToVo(ifacem.getICMSPart()));
			icmsvo.setIcmssn101(MapperICMSSN101ToVO.MapperICMSSN101TOVO(ifacem.getICMSSN101()));
			icmsvo.setIcmssn102(MapperICMSSN102TOVO.MapperIcmssn102ToVO(ifacem.getICMSSN102()));
			icmsvo.setIcmsst(MapperICMSSTTOVO.MapperICMSSTToVO(ifacem.getICMSST()));
			icmsvo.setIcmssn201(MapperICMSSN201TOVO.MapperICMSSN201TOVo(ifacem.getICMSSN201()));
			icmsvo.setIcmssn202(MapperICMSSN202TOVO.MapperICMSSN202ToVo(ifacem.getICMSSN202()));
			icmsvo.setIcmssn500(MapperICMSSN500TOVO.MapperICMSSN500ToVo(ifacem.getICMSSN500()));
			icmsvo.setIcmssn900(MapperICMSSN900TOVO.MapperICMSSN900VO(ifacem.getICMSSN900()));
			

			return icmsvo;
		}catch(Exception e){
			// Any Exception raised in the try block, from a getter or from a sub-mapper, is logged
			// under the ICMS label and rethrown wrapped. Callers therefore see one exception type
			// wherever the mapping failed.
			logger.error(ParserUtil.msgErroParser("ICMS"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS"),e);
		}	
	}
	
	/**
	 * ICMS00 copies six fields: CST, orig, modBC, vBC, pICMS and vICMS.
	 */
	public static ICMS00VO mapperICMS00ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS00VO icms00VO = new ICMS00VO();
	
			icms00VO.setCst(ifacem.getCST());
			icms00VO.setModBC(ifacem.getModBC());
			icms00VO.setOrig(ifacem.getOrig());
			icms00VO.setPicms(ifacem.getPICMS());
			icms00VO.setVbc(ifacem.getVBC());
			icms00VO.setVicms(ifacem.getVICMS());
			
			return icms00VO;
		}catch(Exception e){
			// The label here is ICMS00, so a failure inside this method is reported under its own
			// variant rather than only under ICMS.
			logger.error(ParserUtil.msgErroParser("ICMS00"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS00"),e);
		}	
	}
	
	/**
	 * ICMS10 adds the six ST fields (modBCST, pMVAST, pRedBCST, vBCST, pICMSST, vICMSST) to the
	 * six ICMS00 fields, twelve in all. Each setter takes one value, so the order of the calls
	 * below does not matter.
	 */
	public static ICMS10VO mapperICMS10ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS10VO icms10VO = new ICMS10VO();
	
			icms10VO.setModBC(ifacem.getModBC());
			icms10VO.setModBCST(ifacem.getModBCST());
			icms10VO.setOrig(ifacem.getOrig());
			icms10VO.setPicms(ifacem.getPICMS());
			icms10VO.setPicmsst(ifacem.getPICMSST());
			icms10VO.setPmvast(ifacem.getPMVAST());
			icms10VO.setpRedBCST(ifacem.getPRedBCST());
			icms10VO.setVbc(ifacem.getVBC());
			icms10VO.setVicmsst(ifacem.getVICMSST());
			icms10VO.setVicms(ifacem.getVICMS());
			icms10VO.setCst(ifacem.getCST());
			icms10VO.setVbcst(ifacem.getVBCST());
			
			return icms10VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS10"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS10"),e);
		}	
	}
	
	/**
	 * ICMS20 copies the ICMS00 fields plus pRedBC, seven in all; ICMS51 below copies the same set.
	 */
	public static ICMS20VO mapperICMS20ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS20 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS20VO icms20VO = new ICMS20VO();
	
			icms20VO.setModBC(ifacem.getModBC());
			icms20VO.setCst(ifacem.getCST());
			icms20VO.setOrig(ifacem.getOrig());
			icms20VO.setPicms(ifacem.getPICMS());
			icms20VO.setpRedBC(ifacem.getPRedBC());
			icms20VO.setVbc(ifacem.getVBC());
			icms20VO.setVicms(ifacem.getVICMS());

			
			return icms20VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS20"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS20"),e);
		}	
	}
	
	/**
	 * ICMS30 has no vBC, pICMS or vICMS: only CST, orig and the six ST fields are copied, eight in
	 * all.
	 */
	public static ICMS30VO mapperICMS30ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS30 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS30VO icms30VO = new ICMS30VO();
	
			icms30VO.setCst(ifacem.getCST());
			icms30VO.setModBCST(ifacem.getModBCST());
			icms30VO.setOrig(ifacem.getOrig());
			icms30VO.setPicmsst(ifacem.getPICMSST());
			icms30VO.setPmvast(ifacem.getPMVAST());
			icms30VO.setpRedBCST(ifacem.getPRedBCST());
			icms30VO.setVbcst(ifacem.getVBCST());
			icms30VO.setVicmsst(ifacem.getVICMSST());
			

			
			return icms30VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS30"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS30"),e);
		}	
	}
	
	/**
	 * ICMS40 copies four fields: CST, orig, motDesICMS and vICMS.
	 */
	public static ICMS40VO mapperICMS40ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS40 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS40VO icms40VO = new ICMS40VO();
	
			icms40VO.setCst(ifacem.getCST());
			icms40VO.setMotDesICMS(ifacem.getMotDesICMS());
			icms40VO.setOrig(ifacem.getOrig());
			icms40VO.setVicms(ifacem.getVICMS());
			
			return icms40VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS40"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS40"),e);
		}	
	}
	
	/**
	 * Same seven fields as ICMS20, read from the ICMS51 binding type.
	 */
	public static ICMS51VO mapperICMS51ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS51 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS51VO icms51VO = new ICMS51VO();
	
			icms51VO.setModBC(ifacem.getModBC());
			icms51VO.setCst(ifacem.getCST());
			icms51VO.setOrig(ifacem.getOrig());
			icms51VO.setPicms(ifacem.getPICMS());
			icms51VO.setpRedBC(ifacem.getPRedBC());
			icms51VO.setVbc(ifacem.getVBC());
			icms51VO.setVicms(ifacem.getVICMS());

			return icms51VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS51"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS51"),e);
		}	
	}
	
	/**
	 * ICMS60 copies only vBCSTRet and vICMSSTRet besides CST and orig.
	 */
	public static ICMS60VO mapperICMS60ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS60VO icms60VO = new ICMS60VO();
	
			icms60VO.setOrig(ifacem.getOrig());
			icms60VO.setCst(ifacem.getCST());
			icms60VO.setVbcstRet(ifacem.getVBCSTRet());
			icms60VO.setVicmsstRet(ifacem.getVICMSSTRet());
			
			return icms60VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS60"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS60"),e);
		}	
	}
	
	/**
	 * ICMS70 copies the widest set, thirteen fields: the seven ICMS20 fields plus the six ST
	 * fields.
	 */
	public static ICMS70VO mapperICMS70ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS70 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS70VO icms70VO = new ICMS70VO();
	
			
			icms70VO.setCst(ifacem.getCST());
			icms70VO.setModBC(ifacem.getModBC());
			icms70VO.setModBCST(ifacem.getModBCST());
			icms70VO.setOrig(ifacem.getOrig());
			icms70VO.setPicms(ifacem.getPICMS());
			icms70VO.setPicmsst(ifacem.getPICMSST());
			icms70VO.setPmvast(ifacem.getPMVAST());
			icms70VO.setpRedBC(ifacem.getPRedBC());
			icms70VO.setpRedBCST(ifacem.getPRedBCST());
			icms70VO.setVbc(ifacem.getVBC());
			icms70VO.setVbcst(ifacem.getVBCST());
			icms70VO.setVicms(ifacem.getVICMS());
			icms70VO.setVicmsst(ifacem.getVICMSST());
			
			return icms70VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS70"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS70"),e);
		}	
	}
	
	/**
	 * ICMS90 copies the same thirteen fields as ICMS70, from its own binding type.
	 */
	public static ICMS90VO mapperICMS90ToVO(TNFe.InfNFe.Det.Imposto.ICMS.ICMS90 ifacem) throws MapperExportacaoException{
		try{
			
			if(ifacem == null){
				return null;
			}
			
			ICMS90VO icms90VO = new ICMS90VO();
	
			
			icms90VO.setCst(ifacem.getCST());
			icms90VO.setModBC(ifacem.getModBC());
			icms90VO.setModBCST(ifacem.getModBCST());
			icms90VO.setOrig(ifacem.getOrig());
			icms90VO.setPicms(ifacem.getPICMS());
			icms90VO.setPicmsst(ifacem.getPICMSST());
			icms90VO.setPmvast(ifacem.getPMVAST());
			icms90VO.setpRedBC(ifacem.getPRedBC());
			icms90VO.setpRedBCST(ifacem.getPRedBCST());
			icms90VO.setVbc(ifacem.getVBC());
			icms90VO.setVbcst(ifacem.getVBCST());
			icms90VO.setVicms(ifacem.getVICMS());
			icms90VO.setVicmsst(ifacem.getVICMSST());
			
			return icms90VO;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("ICMS90"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("ICMS90"),e);
		}	
	}
	
}
