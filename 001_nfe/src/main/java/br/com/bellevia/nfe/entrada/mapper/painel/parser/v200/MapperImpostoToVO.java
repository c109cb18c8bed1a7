/*
 * Assembles the per-item tax block of a version 2.0 binding into an ImpostoVO by calling one
 * dedicated mapper for each tax group: COFINS, COFINSST, II, IPI, ISSQN, PIS, PISST and ICMS. The
 * delegates shown in this package return null when their group is absent, which leaves that slot
 * of the VO null.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.ImpostoVO;

import org.apache.log4j.Logger;

public final class MapperImpostoToVO {
	
	private static Logger logger = Logger.getLogger(MapperImpostoToVO.class.getName());
	
	private MapperImpostoToVO() {};
	
	public static ImpostoVO mapperImpostoToVO(TNFe.InfNFe.Det.Imposto imposto) throws MapperExportacaoException{
		
		try{
			if(imposto == null)
				return null;
			
			ImpostoVO vo = new ImpostoVO();
			
			// A MapperExportacaoException from any delegate is caught below, logged again and
			// rewrapped with the "Imposto" message, so the first group that fails stops the whole
			// mapping.
			vo.setCofins(MapperCOFINSToVO.mapperCOFINSToVO(imposto.getCOFINS()));
			vo.setCofinsst(MapperCOFINSSTToVO.mapperCOFINSSTToVO(imposto.getCOFINSST()));
			vo.setIi(MapperIIToVO.mapperIIToVO(imposto.getII()));
			vo.setIpi(MapperIPIToVO.mapperIPIToVO(imposto.getIPI()));
			vo.setIssqn(MapperISSQNToVO.mapperISSQNToVO(imposto.getISSQN()));
			vo.setPis(MapperPISToVO.mapperPISToVO(imposto.getPIS()));
			vo.setPisst(MapperPISSTToVO.mapperPISSTToVO(imposto.getPISST()));		
			vo.setIcms(MapperICMSToVO.mapperICMSToVO(imposto.getICMS()));	
					
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("Imposto"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Imposto"), e);
		}
	}

}
